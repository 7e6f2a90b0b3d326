/*
 * Lays out the animals of one book section, with one model per animal built once in the
 * constructor. notifyAnimal later pushes new counts into those models by position. A tap on an
 * animal whose count is not "0" passes its disabled-image name to the listener.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.content.Context;
import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;

import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.MyBookObj;

public class BookAnimalAdapter extends EpoxyAdapter {
    private List<BookAnimalModel> models;
    private Context mContext;
    private OnAnimaClickListener onAnimaClickListener;

    public BookAnimalAdapter(Context mContext, List<MyBookObj.AnimalObj> objs) {
        models = new ArrayList<>();
        this.mContext = mContext;
        for (MyBookObj.AnimalObj obj : objs) {
            final MyBookObj.AnimalObj animalObj = obj;
            BookAnimalModel model = new BookAnimalModel();
            model.setContext(this.mContext)
                    .setBg(obj.getImage_Disable())
                    .setImg(obj.getImage())
                    .setCount(obj.getObjCount())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count checked is the one on the animal object captured at
                            // construction, not the model's count.
                            if (onAnimaClickListener != null && !animalObj.getObjCount().equals("0")) {
                                onAnimaClickListener.onAnimaClick(animalObj.getImage_Disable());
                            }


                        }
                    });
            models.add(model);
            addModel(model);
        }
    }

    public void notifyAnimal(List<MyBookObj.AnimalObj> objs) {
        // objs must list animals in the constructor's order and have at least as many entries as
        // there are models, or get(i) throws.
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setCount(objs.get(i).getObjCount());
            notifyModelChanged(models.get(i));
        }
    }

    public interface OnAnimaClickListener {
        void onAnimaClick(String image);
    }

    public void setAnimaClickListener(OnAnimaClickListener onAnimaClickListener) {
        this.onAnimaClickListener = onAnimaClickListener;

    }


}
