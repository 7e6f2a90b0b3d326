/*
 * Epoxy adapter that shows one GiftModel per gift row and reports the row the user tapped to a
 * single optional listener.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;

import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.GiftObj;

public class GiftAdapter extends EpoxyAdapter {

    private GiftAdapterListener giftAdapterListener;

    public GiftAdapter() {

    }

    public void setData(final List<GiftObj.RowsData> rows) {
        // Clearing first makes setData a full replacement. Calling it twice shows only the second
        // list, and an empty list leaves the adapter empty.
        removeAllModels();
        for (final GiftObj.RowsData row : rows) {
            GiftModel giftModel = new GiftModel();
            giftModel
                    .setName(row.getGiftName())
                    .setCount(row.getGiftCount())
                    .setBadge(row.getGiftBadge())
                    .setUrl(row.getGiftImage())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener is read when the tap happens, not when the model is
                            // built, so a listener set after setData still receives taps. With no
                            // listener set, taps are ignored.
                            if (giftAdapterListener != null) {
                                giftAdapterListener.onClick(row);
                            }
                        }
                    });
            addModel(giftModel);
        }
    }

    public interface GiftAdapterListener {
        void onClick(GiftObj.RowsData data);
    }

    public void setOnGiftAdapterListener(GiftAdapterListener giftAdapterListener) {
        this.giftAdapterListener = giftAdapterListener;
    }


}
