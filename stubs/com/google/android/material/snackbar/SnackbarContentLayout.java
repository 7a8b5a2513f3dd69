// Stand-in for Material SnackbarContentLayout: the bar's row holding the message (h) and the
// action view (i), which stays hidden because the app sets no action.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    public final TextView h;
    public final Button i;

    public SnackbarContentLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        float dp = context.getResources().getDisplayMetrics().density;
        h = new TextView(context);
        h.setId(m.green.gamescore.R.id.snackbar_text);
        h.setTextColor(Color.WHITE);
        h.setMaxLines(2);
        h.setPadding((int) (16 * dp), (int) (14 * dp), (int) (16 * dp), (int) (14 * dp));
        addView(h, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        i = new Button(context);
        i.setVisibility(View.GONE);
        addView(i, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
