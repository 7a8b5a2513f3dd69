/*
 * Opens the player picker from the edit screen so one more player can be added to the game. It
 * first closes the on-screen keyboard and enforces a cap on the player count.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

import m.green.gamescore.EditActivity;
import m.green.gamescore.PlayersActivity;
import m.green.gamescore.R;

public final class AddPlayerClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public AddPlayerClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditActivity instance = this.activity;
        InputMethodManager imm = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(instance.getWindow().getDecorView().getWindowToken(), 0);
        }
        // At most ten players are allowed: with ten ids already picked, only the snackbar shows
        // and no picker opens.
        if (instance.playerIds.size() >= 10) {
            Snackbar.make(instance.findViewById(android.R.id.content), instance.getResources().getString(R.string.msg_players_limit)).show();
            return;
        }
        Intent intent = new Intent(instance.activity, PlayersActivity.class);
        // The picker runs in select and read-only mode and receives the ids already chosen.
        intent.putExtra("select_mode", true);
        intent.putExtra("read_only", true);
        intent.putIntegerArrayListExtra("players", instance.playerIds);
        instance.pickerLauncher.launch(intent);
    }
}
