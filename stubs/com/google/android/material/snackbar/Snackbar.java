// Stand-in for Material Snackbar: k and l make a bar with a message under the given view's
// screen; m (in BaseTransientBottomBar) shows it.
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.FrameLayout;

public class Snackbar extends BaseTransientBottomBar {
    private Snackbar(FrameLayout parent, CharSequence text) {
        super(parent, text);
    }

    public static Snackbar k(View view, int resId) {
        return l(view, view.getResources().getText(resId));
    }

    public static Snackbar l(View view, CharSequence text) {
        return new Snackbar(suitableParent(view), text);
    }
}
