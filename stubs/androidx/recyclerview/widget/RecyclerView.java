// Stand-in for AndroidX RecyclerView: a scrolling list that makes one holder per adapter item
// (onCreateViewHolder, then onBindViewHolder) and deals the item views into its layout manager's
// spans, each span a framework LinearLayout inside a ScrollView or HorizontalScrollView.
// Holders are kept across notifications, so a holder's position is its current adapter position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.Observable;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    Adapter<?> adapter;
    LayoutManager layout;
    ItemTouchHelper touchHelper;
    private FrameLayout scroller;
    private LinearLayout content;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        layout.recyclerView = this;
        layoutItems();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.unregisterObserver(this);
        }
        this.adapter = adapter;
        adapter.mObservable.registerObserver(this);
        dataChanged();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        layoutItems();
    }

    /** The holder whose item view is the given view or holds it; null if none. */
    public ViewHolder findContainingViewHolder(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            for (ViewHolder holder : holders) {
                if (holder.itemView == v) {
                    return holder;
                }
            }
        }
        return null;
    }

    /** Creates holders up to the item count (dropping any beyond it) and binds every one. */
    @SuppressWarnings("unchecked")
    void dataChanged() {
        Adapter<ViewHolder> items = (Adapter<ViewHolder>) adapter;
        int count = items.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1).position = NO_POSITION;
        }
        while (holders.size() < count) {
            holders.add(items.onCreateViewHolder(this, 0));
        }
        layoutItems();
        for (int p = 0; p < count; p++) {
            items.onBindViewHolder(holders.get(p), p);
        }
    }

    @SuppressWarnings("unchecked")
    void itemChanged(int position) {
        if (position >= 0 && position < holders.size()) {
            ((Adapter<ViewHolder>) adapter).onBindViewHolder(holders.get(position), position);
        }
    }

    void itemMoved(int from, int to) {
        holders.add(to, holders.remove(from));
        layoutItems();
    }

    void itemsRemoved(int start, int count) {
        for (int i = 0; i < count; i++) {
            holders.remove(start).position = NO_POSITION;
        }
        layoutItems();
    }

    /** Deals the holders' views in order into the layout manager's spans and numbers them. */
    void layoutItems() {
        int orientation = layout == null ? VERTICAL : layout.orientation;
        int spans = layout == null ? 1 : Math.max(1, layout.spans);
        boolean vertical = orientation == VERTICAL;
        if (scroller == null || (scroller instanceof ScrollView) != vertical) {
            removeAllViews();
            scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
            content = new LinearLayout(getContext());
            content.setOrientation(vertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            scroller.addView(content, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            ((ViewGroup) content.getChildAt(i)).removeAllViews();
        }
        content.removeAllViews();
        LinearLayout[] lines = new LinearLayout[spans];
        for (int s = 0; s < spans; s++) {
            lines[s] = new LinearLayout(getContext());
            lines[s].setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            for (ItemDecoration decoration : decorations) {
                decoration.decorate(lines[s]);
            }
            content.addView(lines[s], vertical ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
        for (int p = 0; p < holders.size(); p++) {
            ViewHolder holder = holders.get(p);
            holder.position = p;
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            lines[p % spans].addView(holder.itemView);
        }
    }

    /** Scrolls the item at the position into view once it has been laid out. */
    void scrollToItem(int position) {
        post(() -> {
            if (position >= 0 && position < holders.size()) {
                Rect rect = itemRect(holders.get(position), content);
                scroller.scrollTo(rect.left, rect.top);
            }
        });
    }

    /** The item view's bounds in the coordinates of the given ancestor. */
    static Rect itemRect(ViewHolder holder, ViewGroup ancestor) {
        Rect rect = new Rect();
        holder.itemView.getDrawingRect(rect);
        ancestor.offsetDescendantRectToMyCoords(holder.itemView, rect);
        return rect;
    }

    /** The holder whose item view lies under the point, in this view's coordinates. */
    ViewHolder holderAt(float x, float y) {
        for (ViewHolder holder : holders) {
            if (itemRect(holder, this).contains((int) x, (int) y)) {
                return holder;
            }
        }
        return null;
    }

    // While an attached ItemTouchHelper drags a holder, the gesture's moves and release are
    // taken from the rows and handed to it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchHelper != null && touchHelper.dragged != null) {
            touchHelper.onTouch(event);
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchHelper != null && touchHelper.dragged != null) {
            touchHelper.onTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : mObservable.views()) {
                view.dataChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView view : mObservable.views()) {
                view.itemChanged(position);
            }
        }

        public final void notifyItemMoved(int from, int to) {
            for (RecyclerView view : mObservable.views()) {
                view.itemMoved(from, to);
            }
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            mObservable.notifyItemRangeRemoved(start, count);
        }
    }

    /** The recycler views an adapter is set on. */
    public static final class AdapterDataObservable extends Observable<RecyclerView> {
        ArrayList<RecyclerView> views() {
            synchronized (mObservers) {
                return new ArrayList<>(mObservers);
            }
        }

        /** count items from start were removed. */
        void notifyItemRangeRemoved(int start, int count) {
            for (RecyclerView view : views()) {
                view.itemsRemoved(start, count);
            }
        }
    }

    public abstract static class ViewHolder {
        final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The holder's current adapter position, or NO_POSITION once it is dropped. */
        public final int getAdapterPosition() {
            return position;
        }

        /** Same as getAdapterPosition(). */
        public final int getLayoutPosition() {
            return position;
        }
    }

    /** Says how the items are laid out: the scroll orientation and the number of spans. */
    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        int spans = 1;
        RecyclerView recyclerView;
    }

    /** Passed to the layout manager's scrolls; holds nothing here. */
    public static class State {
    }

    /** Decorates the lines items are laid out in. */
    public abstract static class ItemDecoration {
        abstract void decorate(LinearLayout line);
    }
}
