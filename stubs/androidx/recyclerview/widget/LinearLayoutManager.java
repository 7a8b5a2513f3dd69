// Stand-in for AndroidX LinearLayoutManager: lays the items out in one vertical or horizontal
// line; G0 scrolls an item into view.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /** Scrolls the recycler view to the item at the position. */
    public void G0(RecyclerView recyclerView, int position) {
        recyclerView.scrollToItem(position);
    }
}
