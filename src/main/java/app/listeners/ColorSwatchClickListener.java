/*
 * Click handler for a color swatch in PlayerEditActivity. The clicked view's Integer tag becomes
 * the new color, which is shown and synced to the seek bars, and then the soft keyboard is hidden.
 */
package app.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import m.green.gamescore.PlayerEditActivity;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final PlayerEditActivity activity;

    public ColorSwatchClickListener(PlayerEditActivity playerEditActivity) {
        this.activity = playerEditActivity;
    }

    @Override
    public final void onClick(View view) {
        PlayerEditActivity playerEditActivity = this.activity;
        // Each swatch view must carry an Integer tag; a missing tag or a tag of another type
        // throws here.
        int intValue = ((Integer) view.getTag()).intValue();
        playerEditActivity.color = intValue;
        playerEditActivity.showColor(intValue);
        playerEditActivity.syncSeekBars();
        InputMethodManager inputMethodManager = (InputMethodManager) playerEditActivity.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(playerEditActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
