// Stand-in for AndroidX LinearLayoutManager: lays the items out in one vertical or horizontal
// line.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /** Scrolls the recycler view to the item at the position. */
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.scrollToItem(position);
    }
}
