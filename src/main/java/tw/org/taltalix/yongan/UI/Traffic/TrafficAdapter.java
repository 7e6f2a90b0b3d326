/*
 * Builds the Epoxy model list for one traffic category at a time from the rows of a traffic reply.
 * Each of bus, car, park and bike first clears all current models. It then keeps only the rows
 * whose trafficType equals its key (massTransportation, drive, parking or bike). For each kept row
 * it adds a title model, then, for each content entry, an optional subtitle model and a text
 * model. The four methods differ only in that key, and TrafficFragment calls one at a time, so the
 * list shows a single category.
 */
package tw.org.taltalix.yongan.UI.Traffic;

import com.airbnb.epoxy.EpoxyAdapter;

import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.TrafficObj;

public class TrafficAdapter extends EpoxyAdapter {

    /**
     * 大眾交通資訊
     */
    public void bus(List<TrafficObj.RowsData> data) {
        //清除資料
        this.removeAllModels();
        // data must be non-null, because the loop reads it directly. Rows are taken in list order,
        // so the order on screen follows the reply.
        for (TrafficObj.RowsData mData : data) {
            // This is an exact, case-sensitive match. Rows of any other type add nothing, and if
            // no row matches, the list stays empty after removeAllModels.
            if (mData.getTrafficType().equals("massTransportation")) {
                TrafficTittleModel mTrafficTittleModel = new TrafficTittleModel();
                // The heading comes from the first content entry's subject, so every matching row
                // needs at least one entry in getContentMaster, or get(0) throws
                // IndexOutOfBoundsException.
                mTrafficTittleModel.setText(mData.getContentMaster().get(0).getSubject());

                this.addModel(mTrafficTittleModel);

                // Example: a row with two entries, where only the first has a title, yields title,
                // subtitle, text, text, which is four models in that order.
                for (TrafficObj.ContentObj mContentObj : mData.getContentMaster()) {
                    // An entry without a title gets no subtitle model, but every entry still gets
                    // a text model for its description.
                    if (mContentObj.getTrafficContents().getTitle() != null) {
                        TrafficSubTittleModel mTrafficSubTittleModel = new TrafficSubTittleModel();
                        mTrafficSubTittleModel.setText(mContentObj.getTrafficContents().getTitle());

                        this.addModel(mTrafficSubTittleModel);
                    }

                    TrafficTextModel mTrafficTextModel = new TrafficTextModel();
                    mTrafficTextModel.setText(mContentObj.getTrafficContents().getDescription());

                    this.addModel(mTrafficTextModel);
                }
            }
        }
    }

    /**
     * 開車方式資訊
     */
    public void car(List<TrafficObj.RowsData> data) {
        //清除資料
        this.removeAllModels();
        // Same steps as bus, but only rows of type drive are kept.
        for (TrafficObj.RowsData mData : data) {
            if (mData.getTrafficType().equals("drive")) {
                TrafficTittleModel mTrafficTittleModel = new TrafficTittleModel();
                mTrafficTittleModel.setText(mData.getContentMaster().get(0).getSubject());

                this.addModel(mTrafficTittleModel);

                for (TrafficObj.ContentObj mContentObj : mData.getContentMaster()) {
                    if (mContentObj.getTrafficContents().getTitle() != null) {
                        TrafficSubTittleModel mTrafficSubTittleModel = new TrafficSubTittleModel();
                        mTrafficSubTittleModel.setText(mContentObj.getTrafficContents().getTitle());

                        this.addModel(mTrafficSubTittleModel);
                    }

                    TrafficTextModel mTrafficTextModel = new TrafficTextModel();
                    mTrafficTextModel.setText(mContentObj.getTrafficContents().getDescription());

                    this.addModel(mTrafficTextModel);
                }
            }
        }
    }

    /**
     * 停車場資訊
     */
    public void park(List<TrafficObj.RowsData> data) {
        //清除資料
        this.removeAllModels();
        // Same steps as bus, for rows of type parking.
        for (TrafficObj.RowsData mData : data) {
            if (mData.getTrafficType().equals("parking")) {
                TrafficTittleModel mTrafficTittleModel = new TrafficTittleModel();
                mTrafficTittleModel.setText(mData.getContentMaster().get(0).getSubject());

                this.addModel(mTrafficTittleModel);

                for (TrafficObj.ContentObj mContentObj : mData.getContentMaster()) {
                    if (mContentObj.getTrafficContents().getTitle() != null) {
                        TrafficSubTittleModel mTrafficSubTittleModel = new TrafficSubTittleModel();
                        mTrafficSubTittleModel.setText(mContentObj.getTrafficContents().getTitle());

                        this.addModel(mTrafficSubTittleModel);
                    }

                    TrafficTextModel mTrafficTextModel = new TrafficTextModel();
                    mTrafficTextModel.setText(mContentObj.getTrafficContents().getDescription());

                    this.addModel(mTrafficTextModel);
                }

            }
        }
    }

    /**
     * 單車道資訊
     */
    public void bike(List<TrafficObj.RowsData> data) {
        //清除資料
        this.removeAllModels();
        // Same steps as bus, for rows of type bike.
        for (TrafficObj.RowsData mData : data) {
            if (mData.getTrafficType().equals("bike")) {
                TrafficTittleModel mTrafficTittleModel = new TrafficTittleModel();
                mTrafficTittleModel.setText(mData.getContentMaster().get(0).getSubject());

                this.addModel(mTrafficTittleModel);

                for (TrafficObj.ContentObj mContentObj : mData.getContentMaster()) {
                    if (mContentObj.getTrafficContents().getTitle() != null) {
                        TrafficSubTittleModel mTrafficSubTittleModel = new TrafficSubTittleModel();
                        mTrafficSubTittleModel.setText(mContentObj.getTrafficContents().getTitle());

                        this.addModel(mTrafficSubTittleModel);
                    }

                    TrafficTextModel mTrafficTextModel = new TrafficTextModel();
                    mTrafficTextModel.setText(mContentObj.getTrafficContents().getDescription());

                    this.addModel(mTrafficTextModel);
                }
            }
        }
    }
}
