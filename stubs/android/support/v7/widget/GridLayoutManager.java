package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's grid layout manager: the span count and orientation. */
public class GridLayoutManager {
    final int spans;
    final int orientation;

    /**
     * reverseLayout is ignored; the real manager can lay items out from the end.
     */
    public GridLayoutManager(Context context, int spans, int orientation, boolean reverseLayout) {
        this.spans = spans;
        this.orientation = orientation;
    }
}
