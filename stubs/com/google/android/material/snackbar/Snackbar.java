// Stand-in for Material Snackbar: make makes a bar with a message under the given view's screen;
// show (in BaseTransientBottomBar) shows it.
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.FrameLayout;

public class Snackbar extends BaseTransientBottomBar {
    private Snackbar(FrameLayout parent, CharSequence text) {
        super(parent, text);
    }

    public static Snackbar make(View view, int resId) {
        return make(view, view.getResources().getText(resId));
    }

    public static Snackbar make(View view, CharSequence text) {
        return new Snackbar(suitableParent(view), text);
    }
}
