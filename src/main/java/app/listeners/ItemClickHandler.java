/*
 * Handles taps on list rows for three screens, chosen by index: 0 for the games list, 1 for the
 * players list and any other value for a game's score history. The owner is cast to the activity
 * that matches the index, so the two must be paired when the handler is built. In editor mode a
 * tap toggles a flag on the row and refreshes the action mode. Otherwise it opens the game's
 * scores, a player's popup menu or the tapped round.
 */
package app.listeners;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import m.green.gamescore.GameAdapter;
import m.green.gamescore.MainActivity;
import m.green.gamescore.PlayerAdapter;
import m.green.gamescore.PlayersActivity;
import m.green.gamescore.R;
import m.green.gamescore.RoundActivity;
import m.green.gamescore.ScoreActivity;
import m.green.gamescore.ScoreHistoryAdapter;

public final class ItemClickHandler
        implements GameAdapter.OnGameSelectListener,
        PlayerAdapter.OnPlayerLongClickListener,
        ScoreHistoryAdapter.RowListener {
    public final int index;
    public final AppCompatActivity owner;

    public ItemClickHandler(AppCompatActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (index) {
            case 0:
                MainActivity activity = (MainActivity) owner;
                Game game = activity.adapter.games.get(position);
                // Rows whose id is -1 ignore taps.
                if (game.id > -1) {
                    if (activity.editorMode) {
                        game.selected = !game.selected;
                        // Redraws only that row, then lets the action mode pick up the new
                        // selection.
                        activity.reloadGame(position);
                        activity.updateActionMode();
                    } else {
                        Intent intent = new Intent(activity.activity, ScoreActivity.class);
                        // ScoreActivity receives the game id under the extra named game.
                        intent.putExtra("game", game.id);
                        activity.startActivity(intent);
                    }
                }
                break;
            case 1:
                PlayersActivity activity1 = (PlayersActivity) owner;
                PlayerRecord player = activity1.adapter.players.get(position);
                if (activity1.editorMode) {
                    player.hidden = !player.hidden;
                    activity1.adapter.notifyItemChanged(position);
                    activity1.updateActionMode();
                } else {
                    // Show the player's popup menu
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(activity1.activity, R.style.PopupOverlay);
                    androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(wrapper, view);
                    new MenuInflater(wrapper).inflate(R.menu.menu_players_popup, popup.getMenu());
                    ((MenuBuilder) popup.getMenu()).setOptionalIconsVisible(true);
                    popup.setOnMenuItemClickListener(new PlayerMenuCallback(activity1, player));
                    popup.show();
                }
                break;
            default:
                ScoreActivity activity2 = (ScoreActivity) owner;
                // Rounds open only while gameStatus is 0; in any other state the tap does nothing.
                if (activity2.gameStatus == 0) {
                    PlayerScore score = activity2.scoreAdapter.rows.get(position);
                    // Passes the game id, round id and round number under game, round_id and
                    // round.
                    Intent intent = new Intent(activity2.activity, RoundActivity.class);
                    intent.putExtra("game", score.gameId);
                    intent.putExtra("round_id", score.roundId);
                    intent.putExtra("round", score.roundNumber);
                    activity2.startActivity(intent);
                }
                break;
        }
    }
}
