/*
 * OK button of the dialog for typing a score directly. The entered text is parsed into the row's
 * total and the score row is inserted or updated. Then the game's edit time is stamped and that
 * row is redrawn.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.RoundAdapter;

public final class ScoreEditClickListener implements DialogInterface.OnClickListener {
    public final RoundAdapter adapter;
    public final EditText editText;
    public final int position;
    public final RoundAdapter.RoundViewHolder holder;

    public ScoreEditClickListener(RoundAdapter roundAdapter, EditText editText, int position, RoundAdapter.RoundViewHolder roundViewHolder) {
        this.adapter = roundAdapter;
        this.editText = editText;
        this.position = position;
        this.holder = roundViewHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RoundAdapter roundAdapter = this.adapter;
        EditText editText = this.editText;
        int position = this.position;
        RoundAdapter.RoundViewHolder roundViewHolder = this.holder;
        String text = editText.getText().toString();
        ScoreAccumulator scoreAccumulator = roundAdapter.rounds.get(position);
        try {
            // Text that is not an integer throws before the total changes, and the exception
            // message is shown as a Snackbar, for example For input string: "abc".
            scoreAccumulator.total = Integer.parseInt(text);
            // If findScoreId finds no row (a negative result), the score is inserted and the new
            // id kept; otherwise the existing row is updated.
            if (roundAdapter.store.findScoreId(roundAdapter.mode, scoreAccumulator.playerId, scoreAccumulator.roundId) < 0) {
                scoreAccumulator.id = roundAdapter.store.insertScore(scoreAccumulator);
            } else {
                roundAdapter.store.updateScore(scoreAccumulator);
            }
        } catch (Exception e) {
            Snackbar.make(roundViewHolder.root, "" + e.getMessage()).show();
        }
        // The game is found through MainActivity.indexOfGame with the adapter's mode. Its edit
        // time is updated and the row is redrawn even when parsing failed.
        Game gameRecord = MainActivity.games.get(MainActivity.indexOfGame(roundAdapter.mode));
        gameRecord.dateEdit = Calendar.getInstance().getTimeInMillis();
        roundAdapter.store.updateGame(gameRecord);
        roundAdapter.notifyItemChanged(position);
    }
}
