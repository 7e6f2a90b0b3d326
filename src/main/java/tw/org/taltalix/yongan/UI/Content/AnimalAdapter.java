/*
 * Turns a list of content rows into Epoxy grid models, one for each row, each carrying the row's
 * subject and first image path. A tap on a model passes the original row object to a single
 * registered listener.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;

import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.ContentObj;

public class AnimalAdapter extends EpoxyAdapter {
    private AnimalAdapterListener animalAdapterListener;

    public interface AnimalAdapterListener {
        void onClick(ContentObj.RowsData data);
    }

    /**
     * Each call appends models for the given rows and does not remove models added by earlier
     * calls.
     */
    public void setData(List<ContentObj.RowsData> datas) {
        for (final ContentObj.RowsData obj : datas) {
            // A null image list is replaced on the row object itself with a list holding one empty
            // path. Code that later reads the same row then sees one entry rather than null.
            if (obj.getContentsGraphic() == null) {
                List<String> data = new ArrayList<>();
                data.add("");
                obj.setContentsGraphic(data);
            }

            AnimalModel mAnimalModel = new AnimalModel();
            String url = "";
            // A non-empty list gives its first path. An empty one leaves the URL as "".
            if (obj.getContentsGraphic().size() > 0) {
                url = obj.getContentsGraphic().get(0);
            }
            mAnimalModel.setName(obj.getSubject());
            mAnimalModel.setUrl(url);
            mAnimalModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so it can be registered before or after
                    // setData.
                    if (animalAdapterListener != null) {
                        animalAdapterListener.onClick(obj);
                    }
                }
            });
            addModel(mAnimalModel);
        }
    }

    public void setOnAnimalAdapterListener(AnimalAdapterListener animalAdapterListener) {
        this.animalAdapterListener = animalAdapterListener;
    }
}
