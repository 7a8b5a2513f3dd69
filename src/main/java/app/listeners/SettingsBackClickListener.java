/*
 * Click listener that passes the tap to the SettingsActivity's onBackPressed, so the button acts
 * like the system back action.
 */
package app.listeners;

import android.view.View;

import m.green.gamescore.SettingsActivity;

public final class SettingsBackClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
