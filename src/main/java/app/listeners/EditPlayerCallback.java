/*
 * Icon click listener that holds a reference to the edit activity for the icon adapter's
 * callbacks.
 */
package app.listeners;

import m.green.gamescore.EditActivity;
import m.green.gamescore.IconAdapter;

public final class EditPlayerCallback implements IconAdapter.OnIconClickListener {

    public final EditActivity activity;

    public EditPlayerCallback(EditActivity activity) {
        this.activity = activity;
    }
}
