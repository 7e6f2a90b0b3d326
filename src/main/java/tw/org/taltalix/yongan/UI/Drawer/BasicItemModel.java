/*
 * Epoxy model for one drawer row: a title, an optional left alignment and a click listener. The
 * fluent setters return this so they can be chained while the row is built, and bind copies the
 * state onto the inflated row.
 */
package tw.org.taltalix.yongan.UI.Drawer;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class BasicItemModel extends EpoxyModel<View> {

    private String txt;

    /**
     * Stays false unless setLeft is called, and then bind leaves the content layout's gravity as
     * the layout defines it.
     */
    private Boolean Left = false;

    private TextView title;
    private RelativeLayout background;
    private RelativeLayout _Layout;
    private View.OnClickListener onClickListener;

    @Override
    public void bind(View view) {
        title = (TextView) view.findViewById(R.id.title);
        title.setText(txt);
        _Layout = (RelativeLayout) view.findViewById(R.id.content);
        if (Left) _Layout.setGravity(Gravity.LEFT);
        background = (RelativeLayout) view.findViewById(R.id.background);

        // An empty title marks a spacer row and hides the text. VISIBLE is set again in the other
        // branch because RecyclerView reuses row views across models.
        if(txt.equals("")){
            title.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
        }

        // The listener sits on the whole row background, so a tap anywhere on the row fires it. A
        // null listener leaves the row with no click handler.
        background.setOnClickListener(onClickListener);
    }


    public BasicItemModel setTitle(String txt) {
        this.txt = txt;
        return this;
    }


    public BasicItemModel setLeft(Boolean Left) {
        this.Left = Left;
        return this;
    }


    public String getTitle() {
        return this.txt;
    }


    public BasicItemModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.nav_drawer_basic;
    }
}
