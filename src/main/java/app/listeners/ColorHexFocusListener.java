/*
 * When PlayerEditActivity's hex color field loses focus, its text is parsed into the activity's
 * color, and the preview and seek bars are refreshed. Gaining focus does nothing.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import m.green.gamescore.PlayerEditActivity;

public final class ColorHexFocusListener implements View.OnFocusChangeListener {
    public final PlayerEditActivity activity;

    public ColorHexFocusListener(PlayerEditActivity playerEditActivity) {
        this.activity = playerEditActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int color;
        PlayerEditActivity playerEditActivity = this.activity;
        if (!hasFocus) {
            // The fallback text is the current color without alpha, as six uppercase hex digits:
            // 0xFF12AB34 masked to 0x12AB34 gives "12AB34". It is used only when the field returns
            // no text object.
            String format = String.format("%06X", new Object[]{Integer.valueOf(playerEditActivity.color & 16777215)});
            if (playerEditActivity.colorEdit.getText() != null) {
                format = playerEditActivity.colorEdit.getText().toString();
            }
            // Keep the previous color if the typed value is not a valid color
            try {
                color = Color.parseColor(format);
                playerEditActivity.color = color;
            } catch (Exception ignored) {
                color = playerEditActivity.color;
            }
            playerEditActivity.showColor(color);
            playerEditActivity.syncSeekBars();
        }
    }
}
