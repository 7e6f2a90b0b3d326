/*
 * An Epoxy adapter that turns ranking rows into one `RankModel` each, in the order the rows
 * arrive.
 */
package tw.org.taltalix.yongan.UI.Game.Rank;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;

import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.RankObj;

public class RankAdapter extends EpoxyAdapter {
    private Context mContext;

    public RankAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setData(List<RankObj.RowsData> datas){
        // Models are appended without clearing earlier ones. The loop index is passed as the rank,
        // and `setRank` adds 1, so the first row shows rank 1.
        for (int i = 0 ; i < datas.size() ; i++) {
            RankObj.RowsData obj = datas.get(i);

            RankModel m = new RankModel();
            m.setContext(mContext)
                    .setRank(i)
                    .setName(obj.getName())
                    .setScore(obj.getScore())
            .setPhotoPath(obj.getPhotoPath());

            addModel(m);
        }
    }
}
