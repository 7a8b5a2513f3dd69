// Stand-in for Material SnackbarContentLayout: the bar's row holding the message view and the
// action view, which stays hidden because the app sets no action.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the message view and a hidden action button in code, where Material's version gets both
 * from its inflated layout.
 */
public class SnackbarContentLayout extends LinearLayout {
    private final TextView messageView;
    private final Button actionView;

    public SnackbarContentLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        float dp = context.getResources().getDisplayMetrics().density;
        messageView = new TextView(context);
        messageView.setId(m.green.gamescore.R.id.snackbar_text);
        messageView.setTextColor(Color.WHITE);
        messageView.setMaxLines(2);
        messageView.setPadding((int) (16 * dp), (int) (14 * dp), (int) (16 * dp), (int) (14 * dp));
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView = new Button(context);
        actionView.setVisibility(View.GONE);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getActionView() {
        return actionView;
    }
}
