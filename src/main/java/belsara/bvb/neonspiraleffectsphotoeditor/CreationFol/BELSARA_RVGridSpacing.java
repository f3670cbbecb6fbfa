/*
 * Adds equal gaps around the cells of a grid by giving each cell a share of the spacing on its
 * left and right, chosen by its column. With includeEdge, the outer edges and the first row's top
 * also get a full gap.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.CreationFol;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BELSARA_RVGridSpacing extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public BELSARA_RVGridSpacing(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;

        if (includeEdge)
        {
            // For 2 columns and spacing 56, column 0 gets left 56 and right 28, and column 1 gets
            // left 28 and right 56, so every gap, inner or outer, is 56.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
        else
        {
            // Without edges the outer sides get 0 and the split is reversed: column 0 right 28,
            // column 1 left 28.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
