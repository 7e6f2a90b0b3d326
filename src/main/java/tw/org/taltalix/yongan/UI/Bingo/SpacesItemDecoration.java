/*
 * RecyclerView decoration giving every item the same inset on all four sides.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space pixels around every cell.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells both add their inset, so the gap between two cells is twice space and
        // the gap at the edge is once space.
        outRect.set(space, space, space, space);
    }
}
