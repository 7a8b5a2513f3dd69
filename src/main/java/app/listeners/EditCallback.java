/*
 * Player menu listener that only carries the edit activity; PlayerRemoveClickListener casts to
 * this type to reach it.
 */
package app.listeners;

import m.green.gamescore.EditActivity;
import m.green.gamescore.PlayerAdapter;

public final class EditCallback implements PlayerAdapter.PlayerMenuListener {

    public final EditActivity activity;

    public EditCallback(EditActivity activity) {
        this.activity = activity;
    }
}
