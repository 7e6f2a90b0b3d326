/*
 * Lists travel rows as PopularItemModel items. setHotModel and setAroundModel each append one
 * model per row and differ only in the marker colour. A tap on any item hands that item's row to
 * the listener set through setOnPopularListener.
 */
package tw.org.taltalix.yongan.UI.Popular;

import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;

import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.TravelObj;

public class PopularAdapter extends EpoxyAdapter {
    private PopularAdapterListener popularAdapterListener;

    /**
     * Models are appended after any already in the adapter, each with the red marker.
     */
    public void setHotModel(List<TravelObj.RowsData> data){
        PopularItemModel popularItemModel ;
        for(final TravelObj.RowsData obj:data){
            popularItemModel = new PopularItemModel();
            popularItemModel
                    .setTitle(obj.getSubject())
                    .setRed(true)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read when the tap happens, so it can be set after
                            // the models are built; with none set, taps are ignored.
                            if(popularAdapterListener!=null){
                                popularAdapterListener.onDetail(obj);
                            }
                        }
                    });
            addModel(popularItemModel);
        }
    }
    public void setAroundModel(List<TravelObj.RowsData> data){
        PopularItemModel popularItemModel ;
        for(final TravelObj.RowsData obj:data){
            popularItemModel = new PopularItemModel();
            popularItemModel
                    .setTitle(obj.getSubject())
                    .setRed(false)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(popularAdapterListener!=null){
                                popularAdapterListener.onDetail(obj);
                            }
                        }
                    });
            addModel(popularItemModel);
        }
    }
    public interface PopularAdapterListener{
        void onDetail(TravelObj.RowsData obj);
    }
    public void setOnPopularListener(
            PopularAdapterListener popularAdapterListener) {
        this.popularAdapterListener=popularAdapterListener;
    }
}
