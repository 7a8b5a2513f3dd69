/*
 * Click handler for the edit screen's back control; it routes the click through the activity's own
 * onBackPressed handling.
 */
package app.listeners;

import android.view.View;

import m.green.gamescore.EditActivity;

public final class EditBackClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public EditBackClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
