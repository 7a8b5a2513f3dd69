/*
 * Gives a toolbar or button click the same effect as the system back action on the owning
 * PlayersActivity.
 */
package app.listeners;

import android.view.View;

import m.green.gamescore.PlayersActivity;

public final class PlayersBackClickListener implements View.OnClickListener {
    public final PlayersActivity activity;

    public PlayersBackClickListener(PlayersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
