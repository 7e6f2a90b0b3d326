/*
 * An Epoxy model that only inflates `model_book_empty` and binds no data.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class EmptyModel extends EpoxyModel<View> {

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_book_empty;
    }

}
