package tw.org.taltalix.yongan.UI.Popular;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

/**
 * Epoxy model for one list row. Chainable setters store a title, a click listener and a marker
 * flag, and bind copies them onto the views of model_popular_tem.
 */
public class PopularItemModel extends EpoxyModel<View> {
    private View.OnClickListener onClickListener;
    private String txt;
    /**
     * Defaults to true, so a model built without setRed shows the red marker.
     */
    private Boolean isRed=true;
    private RelativeLayout background;
    private TextView title;
    private ImageView _Red,_Yellow;
    @Override
    public void bind(View view) {
        // Views are looked up on each bind because Epoxy can hand this model a different recycled
        // view each time.
        title=view.findViewById(R.id.title);
        title.setText(txt);

        background=view.findViewById(R.id.background);
        background.setOnClickListener(onClickListener);
        _Red=view.findViewById(R.id.local_red);
        _Yellow=view.findViewById(R.id.local_yellow);
        // After bind exactly one of the two markers is visible.
        if(isRed){
            _Red.setVisibility(View.VISIBLE);
            _Yellow.setVisibility(View.GONE);
        }else{
            _Yellow.setVisibility(View.VISIBLE);
            _Red.setVisibility(View.GONE);
        }
    }

    public PopularItemModel setTitle(String s) {
        txt=s;
        return this;

    }
    public String getTitle() {
        return txt;

    }

    public PopularItemModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
        return this;
    }

    public PopularItemModel setRed(Boolean b) {
        isRed=b;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_popular_tem;
    }
}
