/*
 * Handles a tap on the add-player control by opening PlayerEditActivity through the owning
 * PlayersActivity's createLauncher. It passes a palette colour chosen from the number of existing
 * players, so new players cycle through the colours.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import m.green.gamescore.MainActivity;
import m.green.gamescore.PlayerEditActivity;
import m.green.gamescore.PlayersActivity;
import m.green.gamescore.R;

public final class AddPlayerClickListener2 implements View.OnClickListener {
    public final PlayersActivity activity;

    public AddPlayerClickListener2(PlayersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayersActivity owner = this.activity;
        Intent intent = new Intent(owner.activity, PlayerEditActivity.class);
        int size = MainActivity.allPlayers.size();
        int[] colors = owner.getResources().getIntArray(R.array.new_items_colors);
        // Wrap the player count around the colour palette
        while (size >= colors.length) {
            size = size - colors.length;
        }
        intent.putExtra("color", colors[size]);
        owner.createLauncher.launch(intent);
    }
}
