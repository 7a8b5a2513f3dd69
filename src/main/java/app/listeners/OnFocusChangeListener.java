package app.listeners;

import android.view.View;
import android.view.WindowManager;

/**
 * The value dialog's field: once it takes the focus, the dialog's window keeps the soft keyboard
 * shown.
 */
public final class OnFocusChangeListener implements View.OnFocusChangeListener {
    public final androidx.appcompat.app.d_2 dialog;

    public OnFocusChangeListener(androidx.appcompat.app.d_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
