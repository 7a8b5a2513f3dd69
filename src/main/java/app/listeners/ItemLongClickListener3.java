/*
 * Long-press handler for a game row with three outcomes. In editor mode it toggles the game's
 * selection; with sort order 2 it starts dragging the row; otherwise it turns on editor mode with
 * this game selected. The activity comes from casting the adapter's menuListener to
 * ScoreResultCallback.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import m.green.gamescore.GameAdapter;
import m.green.gamescore.MainActivity;

public final class ItemLongClickListener3 implements View.OnLongClickListener {

    public final GameAdapter adapter;
    public final GameAdapter.GameViewHolder holder;

    public ItemLongClickListener3(GameAdapter adapter, GameAdapter.GameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        GameAdapter.OnGameMenuListener menuListener = adapter.menuListener;
        int position = holder.getAdapterPosition();
        MainActivity activity = (MainActivity) ((ScoreResultCallback) menuListener).activity;
        Game game = activity.adapter.games.get(position);
        // Only games with an id of 0 or more react; a negative id also skips the action-mode
        // update and the haptic feedback.
        if (game.id > -1) {
            if (activity.editorMode) {
                game.selected ^= true;
                activity.reloadGame(position);
            } else if (activity.sortOrder == 2) {
                // manual ordering: start dragging the pressed item
                RecyclerView.ViewHolder viewHolder = activity.recyclerView.findContainingViewHolder(view);
                if (viewHolder != null) {
                    activity.reorderHelper.startDrag(viewHolder);
                }
            } else {
                activity.editorMode = true;
                game.selected = true;
                GameAdapter gameAdapter = activity.adapter;
                gameAdapter.selectionMode = true;
                gameAdapter.notifyDataSetChanged();
            }
            activity.updateActionMode();
            view.performHapticFeedback(0);
        }
        // Returning false reports the long click as not consumed.
        return false;
    }
}
