package app.listeners;

import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * The value dialog's field: once it takes the focus, the dialog's window keeps the soft keyboard
 * shown.
 */
public final class OnFocusChangeListener implements View.OnFocusChangeListener {
    public final AlertDialog dialog;

    public OnFocusChangeListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
