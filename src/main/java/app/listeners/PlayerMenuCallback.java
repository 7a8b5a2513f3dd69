/*
 * Acts on the single player whose row popup was opened. The edit item sends that player's id, name
 * and colour to PlayerEditActivity through the screen's editLauncher. The delete item shows a
 * yes/no dialog whose yes button hands the same player to DeletePlayerClickListener. Any other
 * item is left unhandled.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import m.green.gamescore.PlayerEditActivity;
import m.green.gamescore.PlayersActivity;
import m.green.gamescore.R;

/**
 * Acts on the one player whose row popup was opened: edit opens the player editor, delete asks
 * first and DeletePlayerClickListener removes the player.
 */
public final class PlayerMenuCallback implements PopupMenu.OnMenuItemClickListener {
    public final PlayersActivity activity;
    public final PlayerRecord player;

    public PlayerMenuCallback(PlayersActivity activity, PlayerRecord player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        PlayersActivity instance = this.activity;
        int itemId = item.getItemId();
        if (itemId == R.id.menu_edit) {
            Intent intent = new Intent(instance.activity, PlayerEditActivity.class);
            // The editor gets the player's current values, and PlayerEditResultCallback later
            // matches the returned id against allPlayers.
            intent.putExtra("id", player.id);
            intent.putExtra("name", player.name);
            intent.putExtra("color", player.color);
            instance.editLauncher.launch(intent);
            return true;
        }
        if (itemId == R.id.menu_delete) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(instance);
            // The msg_player_delete format puts the player's name in the title, so the user sees
            // which player will go.
            builder.setTitle(instance.getString(R.string.msg_player_delete, player.name));
            builder.setPositiveButton(android.R.string.yes, new DeletePlayerClickListener(instance, player));
            builder.setNegativeButton(android.R.string.no, CancelDialogListener.INSTANCE);
            builder.create().show();
            return true;
        }
        // Items other than edit and delete are reported as not handled.
        return false;
    }
}
