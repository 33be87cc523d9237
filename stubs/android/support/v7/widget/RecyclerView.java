package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's RecyclerView: it shows every item the adapter gives, in the
 * layout manager's number of columns (rows when horizontal), without recycling.
 */
public class RecyclerView extends LinearLayout {
    private GridLayoutManager layoutManager = new GridLayoutManager(null, 1, 1, false);
    private a_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean fixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        setAdapter(adapter);
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        removeAllViews();
        boolean vertical = layoutManager.orientation == VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        LinearLayout line = null;
        for (int i = 0; adapter != null && i < adapter.a(); i++) {
            if (i % layoutManager.spans == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(vertical ? HORIZONTAL : VERTICAL);
                addView(line);
            }
            // Holders get view type 0 and the row as parent, unlike the real RecyclerView, which
            // passes itself and the adapter's view type.
            x holder = adapter.a(line, 0);
            holder.position = i;
            adapter.a(holder, i);
            LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
            if (vertical) {
                params.width = 0;
                params.weight = 1;
            }
            line.addView(holder.itemView, params);
        }
    }

    /** The adapter: item count, holder creation and binding. */
    public abstract static class a_2 {
        public abstract int a();

        public abstract x a(ViewGroup parent, int viewType);

        public abstract void a(x holder, int position);
    }

    /** The view holder; e() is the position it is bound to. */
    public static class x {
        final View itemView;
        int position = -1;

        public x(View itemView) {
            this.itemView = itemView;
        }

        public final int e() {
            return position;
        }
    }
}
