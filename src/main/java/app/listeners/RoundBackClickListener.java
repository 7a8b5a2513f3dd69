/*
 * Click listener that passes the tap to the RoundActivity's onBackPressed, so the button acts like
 * the system back action.
 */
package app.listeners;

import android.view.View;

import m.green.gamescore.RoundActivity;

public final class RoundBackClickListener implements View.OnClickListener {

    public final RoundActivity activity;

    public RoundBackClickListener(RoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
