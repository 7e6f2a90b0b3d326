/*
 * One badge cell: holds a drawable resource ID and a context, and on bind sets that drawable as
 * the image view's background.
 */
package tw.org.taltalix.yongan.UI.Game.Badge;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class BadgeModel extends EpoxyModel<View> {
    private ImageView _Badge;

    private Integer res;
    private Context mContext;

    @Override
    public void bind(View view) {
        super.bind(view);

        _Badge = (ImageView) view.findViewById(R.id.badge_img);
        // Both setRes and setmContext must have been called before binding, because this reads the
        // two fields directly.
        _Badge.setBackground(ContextCompat.getDrawable(mContext, res));

     }

    public BadgeModel setRes(Integer res) {
        this.res = res;
        return this;
    }

    public BadgeModel setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_badge_item;
    }
}
