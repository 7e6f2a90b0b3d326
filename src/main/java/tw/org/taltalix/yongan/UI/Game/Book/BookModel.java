/*
 * An Epoxy model for one element group of the book, such as the metal or water animals. `bind`
 * sets the group's header image and title from the type index. It then builds a four-column grid
 * backed by its own `BookAnimalAdapter`, which forwards animal clicks to the listener set on the
 * model. Chainable setters fill the model before binding, and `setObjs` also refreshes a grid that
 * is already bound.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import tw.org.taltalix.yongan.Model.Gson.MyBookObj;
import tw.org.taltalix.yongan.R;

public class BookModel extends EpoxyModel<View> {

    private Context mContext;

    private ImageView _Img;
    private TextView _Title;
    private RecyclerView _View;

    /**
     * `type` indexes both `bg` and `titile`, so it must lie in 0..5; e.g. type 2 selects
     * `ic_book_title3` and "水系".
     */
    private Integer type;
    private List<MyBookObj.AnimalObj> objs;
    private Integer[] bg = {R.drawable.ic_book_title1, R.drawable.ic_book_title2, R.drawable.ic_book_title3, R.drawable.ic_book_title4, R.drawable.ic_book_title5, R.drawable.ic_book_title6};
    private String[] titile = {"金系", "木系", "水系", "火系", "土系", "風系"};

    private BookAnimalAdapter animalAdapter;
    private BookAnimalAdapter.OnAnimaClickListener onAnimaClickListener;

    @Override
    public void bind(View view) {
        super.bind(view);
        _Img = view.findViewById(R.id.title_img);
        _Title = view.findViewById(R.id.title_text);
        _View = view.findViewById(R.id.animal_view);


        // `mContext` and `type` must be set before `bind`, since both are used here without
        // checks.
        _Img.setBackground(ContextCompat.getDrawable(mContext, bg[type]));
        _Title.setText(titile[type]);

        // A new grid adapter is made on every bind, holding the list current at that moment.
        animalAdapter = new BookAnimalAdapter(mContext, objs);
        // The wrapper reads `onAnimaClickListener` at click time, so a listener set after binding
        // still receives clicks.
        animalAdapter.setAnimaClickListener(new BookAnimalAdapter.OnAnimaClickListener() {
            @Override
            public void onAnimaClick(String name) {
                if (onAnimaClickListener != null) {
                    onAnimaClickListener.onAnimaClick(name);
                }
            }
        });
        _View.setLayoutManager(new GridLayoutManager(mContext, 4));
        _View.setItemAnimator(new LandingAnimator());
        // Nested scrolling is off so the grid moves with the outer list instead of scrolling on
        // its own.
        _View.setNestedScrollingEnabled(false);
        _View.setAdapter(animalAdapter);
    }

    public BookModel setContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public BookModel setType(Integer type) {
        this.type = type;
        return this;
    }

    public BookModel setObjs(List<MyBookObj.AnimalObj> objs) {
        this.objs = objs;

        // Before the first bind there is no adapter, so the list is only stored and is used when
        // `bind` runs.
        if (animalAdapter != null) {
            animalAdapter.notifyAnimal(objs);
        }

        return this;
    }

    public void setOnAnimaClickListener(BookAnimalAdapter.OnAnimaClickListener onAnimaClickListener) {
        this.onAnimaClickListener = onAnimaClickListener;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_book_item;
    }
}
