package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Posted to the field, so the soft keyboard opens once the field is laid out and focused.
 */
public final class ShowKeyboardTask implements Runnable {
    public final EditText editText;

    public ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
