// Stand-in for AndroidX CoordinatorLayout: a FrameLayout (children stack by layout_gravity; no
// behaviours or anchors). f_2 is its layout params.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class f_2 extends FrameLayout.LayoutParams {
        public f_2(int width, int height) {
            super(width, height);
        }
    }
}
