/*
 * Click handler on the score screen that runs the activity's back handling by calling
 * onBackPressed directly.
 */
package app.listeners;

import android.view.View;

import m.green.gamescore.ScoreActivity;

public final class ScoreBackClickListener implements android.view.View.OnClickListener {

    public final ScoreActivity activity;

    public ScoreBackClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScoreActivity instance = this.activity;
        instance.onBackPressed();
    }
}
