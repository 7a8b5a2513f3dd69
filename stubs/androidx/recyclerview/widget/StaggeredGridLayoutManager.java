// Stand-in for AndroidX StaggeredGridLayoutManager: vertical columns, each stacking its items
// at their own heights; k1 sets the column count and t0 lays the items out again.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public StaggeredGridLayoutManager(int spanCount) {
        this.spans = spanCount;
    }

    /** Sets the span count. */
    public void k1(int spanCount) {
        this.spans = spanCount;
    }

    /** Lays the items out again. */
    public void t0() {
        if (recyclerView != null) {
            recyclerView.layoutItems();
        }
    }
}
