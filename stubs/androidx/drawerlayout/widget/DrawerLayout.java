// Stand-in for AndroidX DrawerLayout: a FrameLayout whose child with a start/end (left/right)
// layout_gravity is the drawer, hidden until opened. n() tells if it is open, open() opens it,
// b() closes it; the listeners in A hear of each. While it is open the rest is dimmed and a tap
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
    public List<DrawerListener> A;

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

    public boolean n() {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void open() {
        View drawer = drawer();
        if (drawer == null || n()) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (A != null) {
            for (DrawerListener listener : new ArrayList<>(A)) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    public void b() {
        if (!n()) {
            return;
        }
        View drawer = drawer();
        drawer.setVisibility(GONE);
        if (A != null) {
            for (DrawerListener listener : new ArrayList<>(A)) {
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
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && n()) {
            View drawer = drawer();
            if (ev.getX() < drawer.getLeft() || ev.getX() >= drawer.getRight()) {
                b();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
