/*
 * One animal cell: shows the disabled artwork while the count is "0" and the normal artwork
 * otherwise, finding both by drawable name, and shows the count text with a click listener on the
 * image.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class BookAnimalModel extends EpoxyModel<View> {
    private ImageView _Img;
    private String bg, img, count;
    private Context mContext;
    private View.OnClickListener onClickListener;

    private TextView _Count;

    @Override
    public void bind(View view) {
        super.bind(view);

        _Img = (ImageView) view.findViewById(R.id.img);

        int resId;
        // count, bg and img must all be set before binding; a null count throws here.
        if (count.equals("0")) {
            // getIdentifier returns 0 when the app's package has no drawable with that name.
            resId = mContext.getResources().getIdentifier(bg, "drawable", mContext.getPackageName());
        } else {
            resId = mContext.getResources().getIdentifier(img, "drawable", mContext.getPackageName());
        }

        _Img.setImageResource(resId);

        _Count = (TextView) view.findViewById(R.id.count);

        _Count.setText(count);

        // A null listener removes any click handler left on a reused view.
        _Img.setOnClickListener(onClickListener);
    }

    public BookAnimalModel setContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public BookAnimalModel setBg(String bg) {
        this.bg = bg;
        return this;
    }

    public BookAnimalModel setImg(String img) {
        this.img = img;
        return this;
    }

    public BookAnimalModel setCount(String count) {
        this.count = count;
        return this;
    }

    public BookAnimalModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }


    @Override
    protected int getDefaultLayout() {
        return R.layout.model_book_animal;
    }
}
