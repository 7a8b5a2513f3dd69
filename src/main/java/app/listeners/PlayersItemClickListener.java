/*
 * Handles an item press in the players list. Read-only lists ignore it, editor mode toggles the
 * row's hidden mark, and otherwise the row starts a drag to reorder.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import m.green.gamescore.PlayerAdapter;
import m.green.gamescore.PlayersActivity;

public final class PlayersItemClickListener implements PlayerAdapter.OnItemClickListener {

    public final PlayersActivity activity;
    public final RecyclerView recyclerView;

    public PlayersItemClickListener(PlayersActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(View view, int position) {
        PlayersActivity instance = this.activity;
        RecyclerView recList = this.recyclerView;
        if (instance.readOnly) {
            return;
        }
        PlayerRecord p = instance.adapter.players.get(position);
        // Only rows with a stored id react; for those rows the action mode is updated and haptic
        // feedback is given in either branch.
        if (p.id > -1) {
            if (instance.editorMode) {
                p.hidden ^= true;
                instance.adapter.notifyItemChanged(position);
            } else {
                // No drag starts if the pressed view has no containing holder.
                RecyclerView.ViewHolder holder = recList.findContainingViewHolder(view);
                if (holder != null) {
                    instance.itemTouchHelper.startDrag(holder);
                }
            }
            instance.updateActionMode();
            view.performHapticFeedback(0);
        }
    }
}
