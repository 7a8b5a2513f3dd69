/*
 * Button click handler for PlayerEditActivity that passes every click to the activity's
 * onBackPressed, so the button acts like the system back key.
 */
package app.listeners;

import android.view.View;

import m.green.gamescore.PlayerEditActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final PlayerEditActivity activity;

    public BackPressClickListener(PlayerEditActivity playerEditActivity) {
        this.activity = playerEditActivity;
    }

    @Override
    public final void onClick(View view) {
        PlayerEditActivity playerEditActivity = this.activity;
        playerEditActivity.onBackPressed();
    }
}
