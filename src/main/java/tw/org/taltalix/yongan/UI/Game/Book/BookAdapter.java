/*
 * Builds the collection book: a summary badge header, one row per book section and a trailing
 * empty cell. setData must run first, because notifyData reads the stored book and the header it
 * creates. notifyData copies per-item counts from the collection reply into the stored book,
 * pushes them into the section models, and refreshes the header's totals and six badge counts.
 * Animal taps inside any row are forwarded to the listener set here.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.MyBookObj;

public class BookAdapter extends EpoxyAdapter {
    private MyBookObj objs;
    /**
     * Section models in the same order as objs.getList(); notifyData relies on that order to pair
     * them by index.
     */
    private List<BookModel> models;
    private Context context;
    private BookBadgeModel badgeModel;
    private BookAnimalAdapter.OnAnimaClickListener onAnimaClickListener;

    public BookAdapter(Context context) {
        models = new ArrayList<>();
        enableDiffing();
        this.context = context;
    }

    public void setData(MyBookObj objs) {
        this.objs = objs;
        badgeModel = new BookBadgeModel();
        badgeModel.setmContext(context);
        addModel(badgeModel);

        for (MyBookObj.BookObj obj : this.objs.getList()) {
            BookModel model = new BookModel();
            model.setContext(context)
                    .setType(obj.getType())
                    .setObjs(obj.getAnimal())
                    .setOnAnimaClickListener(new BookAnimalAdapter.OnAnimaClickListener() {
                        @Override
                        public void onAnimaClick(String image) {
                            // The listener is read at tap time, so one set after setData still
                            // receives taps.
                            if (onAnimaClickListener != null) {
                                onAnimaClickListener.onAnimaClick(image);
                            }
                        }
                    });
            addModel(model);
            models.add(model);
        }

        addModel(new EmptyModel());
    }

    public void notifyData(List<CollectionObj.CollectsObj> objs_collect, List<CollectionObj.BadgeObj> objs_badge) {
        Gson gson = new Gson();
        for (CollectionObj.CollectsObj obj_collect : objs_collect) {
            for (int i = 0; i < this.objs.getList().size(); i++) {
                MyBookObj.BookObj obj_book = this.objs.getList().get(i);
                // Turning the whole section into JSON and searching it for the sequence number
                // quickly skips sections that don't mention it; the loop below then matches each
                // animal exactly.
                boolean bContain = gson.toJson(obj_book).contains(obj_collect.getObjSeqNo());

                if (bContain) {
                    for (int k = 0; k < obj_book.getAnimal().size(); k++) {
                        MyBookObj.AnimalObj obj_animal = obj_book.getAnimal().get(k);
                        if (obj_animal.getSeqNo().equals(obj_collect.getObjSeqNo())) {
                            this.objs.getList().get(i).getAnimal()
                                    .get(k).setObjCount(obj_collect.getCount());
                        }
                    }
                }
            }
        }
        // Assumes models and the stored list have the same length and order, as setData built
        // them.
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setType(this.objs.getList().get(i).getType())
                    .setObjs(this.objs.getList().get(i).getAnimal());
        }
        notifyModelsChanged();

        Integer score = 0;
        Integer total = 0;
        Integer show = 0;

        // Example: collections with counts "2", "5" and "1" give show 3 and total 8. Each count
        // must parse as an integer.
        show = objs_collect.size();
        for (CollectionObj.CollectsObj obj_collect : objs_collect) {
            total = total + Integer.parseInt(obj_collect.getCount());
        }

        // score is passed as 0 here; the header replaces it with the member's stored score when it
        // draws.
        badgeModel.setShow(show).setTotal(total).setScore(score);
        // objs_badge needs at least six entries. setCount6 goes last because it redraws an already
        // bound header, so the other values must be set before it.
        badgeModel
                .setCount1(objs_badge.get(0).getCount())
                .setCount2(objs_badge.get(1).getCount())
                .setCount3(objs_badge.get(2).getCount())
                .setCount4(objs_badge.get(3).getCount())
                .setCount5(objs_badge.get(4).getCount())
                .setCount6(objs_badge.get(5).getCount());
    }

    public void setAnimaClickListener(BookAnimalAdapter.OnAnimaClickListener onAnimaClickListener) {
        this.onAnimaClickListener = onAnimaClickListener;
    }
}
