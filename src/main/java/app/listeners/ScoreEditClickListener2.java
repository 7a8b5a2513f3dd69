/*
 * Opens a dialog for typing a player's score for one round. It pre-fills the dialog with the value
 * currently stored in the score table, or 0 when there is none. OK is handled by
 * ScoreEditClickListener, the reset button by ConfirmRoundDialogListener, and the neutral button
 * simply cancels. The stored value is also copied into owner.currentValue for those handlers to
 * compare against.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import m.green.gamescore.R;
import m.green.gamescore.RoundAdapter;

public final class ScoreEditClickListener2 implements View.OnClickListener {
    public final RoundAdapter owner;
    public final ScoreAccumulator value;
    public final String name;
    public final int position;
    public final RoundAdapter.RoundViewHolder viewHolder;

    public ScoreEditClickListener2(RoundAdapter owner, String name, ScoreAccumulator value, int position, RoundAdapter.RoundViewHolder viewHolder) {
        this.owner = owner;
        this.name = name;
        this.value = value;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        RoundAdapter owner = this.owner;
        String name = this.name;
        ScoreAccumulator value = this.value;
        int position = this.position;
        RoundAdapter.RoundViewHolder viewHolder = this.viewHolder;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.context);

        builder.setTitle(owner.context.getString(R.string.msg_set_value, name));

        // The container is looked up only as a parent for layout parameters; inflate does not
        // attach the view to it.
        ViewGroup viewGroup = v.findViewById(R.id.container);
        View dialogView = LayoutInflater.from(owner.context).inflate(R.layout.dialog_value, viewGroup, false);
        builder.setView(dialogView);

        final EditText editText = dialogView.findViewById(R.id.etText);
        // If the layout has no etText field, no dialog is shown.
        if (editText == null) {
            return;
        }
        SQLiteOpenHelper helper = owner.store;
        // Game, player and round keys come from the gameId, playerId and roundId fields, in that
        // order.
        String query = "SELECT s_value FROM score WHERE s_game=" + value.gameId + " AND s_player=" + value.playerId + " AND s_round=" + value.roundId;
        // Only the first matching row is read; a missing row or a NULL s_value leaves current at
        // 0.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int current = 0;
        if (cursor.moveToFirst()) {
            if (!cursor.isNull(cursor.getColumnIndex("s_value"))) {
                current = cursor.getInt(cursor.getColumnIndex("s_value"));
            }
        }
        cursor.close();
        // The database is closed right after the read, so the handlers must open their own
        // connection.
        db.close();
        owner.currentValue = current;
        editText.setText(String.valueOf(current));
        // Selecting all text on focus lets a new number replace the old one without deleting it
        // first.
        editText.setSelectAllOnFocus(true);

        builder.setPositiveButton(android.R.string.ok, new ScoreEditClickListener(owner, editText, position, viewHolder));
        // The reset button asks for confirmation through ConfirmRoundDialogListener instead of
        // setting the value directly.
        builder.setNegativeButton(R.string.reset0, new ConfirmRoundDialogListener(owner, position));
        builder.setNeutralButton(android.R.string.cancel, CancelClickListener.INSTANCE);

        AlertDialog alertDialog = builder.create();

        // The focus listener receives the built dialog because it acts on that dialog once the
        // field gains focus.
        editText.setOnFocusChangeListener(new OnFocusChangeListener(alertDialog));

        alertDialog.show();

    }


}
