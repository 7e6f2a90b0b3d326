/*
 * Turns the server's list of honor rows into one badge cell per row, choosing the earned or
 * unearned artwork for each; the badge screen calls setData once its request returns.
 */
package tw.org.taltalix.yongan.UI.Game.Badge;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;

import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.HornorObj;
import tw.org.taltalix.yongan.R;

public class BadgeAdapter extends EpoxyAdapter {
    private Context mContext;

    /**
     * Unearned artwork is picked by row ID, so IDs must be 0 to 5; badge_get keeps the same order
     * for the earned variant.
     */
    private Integer[] badge = {
            R.drawable.ic_badge1,
            R.drawable.ic_badge2,
            R.drawable.ic_badge3,
            R.drawable.ic_badge4,
            R.drawable.ic_badge5,
            R.drawable.ic_badge6
    };

    private Integer[] badge_get = {
            R.drawable.ic_badge_get1,
            R.drawable.ic_badge_get2,
            R.drawable.ic_badge_get3,
            R.drawable.ic_badge_get4,
            R.drawable.ic_badge_get5,
            R.drawable.ic_badge_get6
    };


    public BadgeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Models are added after any already present, in the order of objs; a row ID outside 0 to 5
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setData(List<HornorObj.RowsData> objs) {
        for (HornorObj.RowsData obj : objs) {
            BadgeModel model = new BadgeModel();
            model.setmContext(mContext);
            if (obj.getIsHonor()) {
                model.setRes(badge_get[obj.getId()]);
            } else {
                model.setRes(badge[obj.getId()]);
            }
            addModel(model);
        }

    }
}
