// Stand-in for AndroidX DrawerLayout: a FrameLayout whose child with a start/end (left/right)
// layout_gravity is the drawer, hidden until opened. isOpen() tells if it is open, open() opens
// it, close() closes it; the listeners in mListeners hear of each. While it is open the rest is dimmed and a tap
// there closes it.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public List<DrawerListener> mListeners;

    public interface DrawerListener {
        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    private static boolean isDrawer(View child) {
        int horizontal = ((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean isOpen() {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void open() {
        View drawer = drawer();
        if (drawer == null || isOpen()) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (mListeners != null) {
            for (DrawerListener listener : new ArrayList<>(mListeners)) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    public void close() {
        if (!isOpen()) {
            return;
        }
        View drawer = drawer();
        drawer.setVisibility(GONE);
        if (mListeners != null) {
            for (DrawerListener listener : new ArrayList<>(mListeners)) {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (isDrawer(child) && child.getVisibility() == VISIBLE) {
            canvas.drawColor(0x99000000);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOpen()) {
            View drawer = drawer();
            if (ev.getX() < drawer.getLeft() || ev.getX() >= drawer.getRight()) {
                close();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
