/*
 * Epoxy row showing a titled value with an optional sub-line, a button and a help icon. Setters
 * store the values and bind() copies them into the looked-up views; the sub-line collapses when
 * empty, and a title containing 推薦碼 shows a help icon that runs the stored click listener.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class InfoModel extends EpoxyModel<View> {
    private TextView _Title;
    private TextView _Text;
    private TextView _SubText;
    private Button _Btn;
    private ImageView _Q;
    private String title;
    private String text;
    private String subText;
    private Boolean hasBtn = false;
    private View.OnClickListener onClickListener;

    /**
     * Sub-text defaults to empty so bind() hides the sub-line unless one is set; title has no
     * default and must be set before binding.
     */
    public InfoModel() {
        subText="";
    }

    @Override
    public void bind(View view) {
        _Title = (TextView) view.findViewById(R.id.info_title);
        _Text = (TextView) view.findViewById(R.id.info_text);
        _SubText = (TextView) view.findViewById(R.id.info_subtext);
        _Btn = (Button)view.findViewById(R.id.info_btn);
        _Q = (ImageView) view.findViewById(R.id.q);
        _Title.setText(" "+title);
        _Text.setText(text);
        _SubText.setText(subText);
        if(subText.equals(""))
            _SubText.setVisibility(View.GONE);
        else
            _SubText.setVisibility(View.VISIBLE);
        if(hasBtn)
            _Btn.setVisibility(View.VISIBLE);
        else
            _Btn.setVisibility(View.GONE);
        _Btn.setVisibility(View.GONE);
        if(title.contains("推薦碼")) {
            _Q.setVisibility(View.VISIBLE);
            _Q.setOnClickListener(onClickListener);
        }
        else {
            // Also reset here because a recycled row view may still carry the icon and listener
            // from another model.
            _Q.setVisibility(View.GONE);
            _Q.setOnClickListener(null);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_info_item;
    }

    public InfoModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public InfoModel setText(String text) {
        this.text = text;
        return this;
    }

    public InfoModel setSubText(String subText) {
        this.subText = subText;
        return this;
    }

    public InfoModel setHasBtn(Boolean hasBtn) {
        this.hasBtn = hasBtn;
        return this;
    }

    public InfoModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
