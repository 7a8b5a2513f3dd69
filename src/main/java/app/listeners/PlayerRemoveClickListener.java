/*
 * Removes a player row from the edit screen's list when its close button is tapped. It then keeps
 * the activity's id list and views in step with the adapter.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import m.green.gamescore.EditActivity;
import m.green.gamescore.PlayerAdapter;

public final class PlayerRemoveClickListener implements android.view.View.OnClickListener {

    public final PlayerAdapter adapter;
    public final PlayerAdapter.PlayerViewHolder2 viewHolder;

    public PlayerRemoveClickListener(PlayerAdapter adapter, PlayerAdapter.PlayerViewHolder2 viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        PlayerAdapter adapter = this.adapter;
        PlayerAdapter.PlayerViewHolder2 h = this.viewHolder;
        PlayerAdapter.PlayerMenuListener menuListener = adapter.menuListener;
        ImageView closeButton = h.closeButton;
        int position = h.getLayoutPosition();
        // The adapter's menu listener must be an EditCallback; otherwise this cast throws
        // ClassCastException.
        EditActivity instance = ((EditCallback) menuListener).activity;
        InputMethodManager imm = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(instance.getWindow().getDecorView().getWindowToken(), 0);
        }
        instance.playerAdapter.players.remove(position);
        // Rebuild the id list from the remaining entries
        instance.playerIds.clear();
        // Rows with id -1 are skipped, so the ids keep adapter order without them. For example,
        // with players whose ids are 3, 7 and -1, removing the first leaves the ids [7].
        for (PlayerRecord playerEntry : instance.playerAdapter.players) {
            int playerId = playerEntry.id;
            if (playerId > -1) {
                instance.playerIds.add(Integer.valueOf(playerId));
            }
        }
        // Notifying a range of one at the removed position lets the list animate just that row.
        instance.playerAdapter.notifyItemRangeRemoved(position, 1);
        instance.updatePlayerViews();
    }
}
