// Stand-in for AndroidX ItemTouchHelper: drag to reorder. startDrag(holder) lifts the row and
// starts a drag (callback onSelectedChanged(holder, 2)); each move of the same gesture over another
// row, in a direction the callback allows, calls onMove(dragged, target); the release calls
// clearView(recyclerView, holder).
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.MotionEvent;

public class ItemTouchHelper {
    final Callback callback;
    RecyclerView recyclerView;
    RecyclerView.ViewHolder dragged;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    /** Attaches to the recycler view, whose touches then drive the drags. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.touchHelper = this;
    }

    /** Starts dragging the holder. */
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (recyclerView == null) {
            return;
        }
        dragged = holder;
        holder.itemView.setTranslationZ(8 * holder.itemView.getResources().getDisplayMetrics().density);
        callback.onSelectedChanged(holder, 2);
    }

    void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            RecyclerView.ViewHolder target = recyclerView.holderAt(event.getX(), event.getY());
            if (target != null && target != dragged && (direction(target) & ~callback.dragDirs) == 0) {
                callback.onMove(dragged, target);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            RecyclerView.ViewHolder holder = dragged;
            dragged = null;
            callback.clearView(recyclerView, holder);
        }
    }

    /** Where the target lies from the dragged row: up 1, down 2, left 4, right 8. */
    private int direction(RecyclerView.ViewHolder target) {
        Rect from = RecyclerView.itemRect(dragged, recyclerView);
        Rect to = RecyclerView.itemRect(target, recyclerView);
        int dirs = 0;
        if (to.centerY() < from.centerY()) dirs |= 1;
        if (to.centerY() > from.centerY()) dirs |= 2;
        if (to.centerX() < from.centerX()) dirs |= 4;
        if (to.centerX() > from.centerX()) dirs |= 8;
        return dirs;
    }

    /** The drag callback; dragDirs are the directions a row may be dragged in (as above). */
    public abstract static class Callback {
        final int dragDirs;

        public Callback(int dragDirs) {
            this.dragDirs = dragDirs;
        }

        /** The dragged row is over the target row. */
        public abstract void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        /** A row was selected for a drag (actionState 2). */
        public abstract void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState);

        /** The row was released: it is set down. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            holder.itemView.setTranslationZ(0);
        }

        // The screens give these three empty bodies; nothing calls them.
        public abstract void f();

        public abstract void g();

        public abstract void k();
    }
}
