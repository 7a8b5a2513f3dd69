/*
 * Applies a choice from the games sort dialog: the picked item index becomes the sort order and is
 * saved under prefGamesSort. The menu and the list are then redrawn before the dialog closes.
 */
package app.listeners;

import android.content.DialogInterface;

import m.green.gamescore.MainActivity;

public final class SortOrderClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public SortOrderClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sortOrder = which;
        MainActivity.savePreference(activity.activity, "prefGamesSort", String.valueOf(which));
        activity.invalidateOptionsMenu();
        activity.refreshUi();
        dialog.dismiss();
    }
}
