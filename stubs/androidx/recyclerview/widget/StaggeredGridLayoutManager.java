// Stand-in for AndroidX StaggeredGridLayoutManager: vertical columns, each stacking its items
// at their own heights.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public StaggeredGridLayoutManager(int spanCount) {
        this.spans = spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spans = spanCount;
    }

    /** Lays the items out again. */
    public void requestLayout() {
        if (recyclerView != null) {
            recyclerView.layoutItems();
        }
    }
}
