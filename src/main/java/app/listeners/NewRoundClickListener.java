/*
 * Adds a new round to the game shown in ScoreActivity and opens RoundActivity on it. It reads the
 * highest stored round id and the number of distinct rounds from the score table and updates the
 * game's edit time. It then inserts a zero score for each player under the next round id and
 * passes the game id, round id and 1-based round number to RoundActivity.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

import m.green.gamescore.MainActivity;
import m.green.gamescore.RoundActivity;
import m.green.gamescore.ScoreActivity;

public final class NewRoundClickListener implements View.OnClickListener {

    public final ScoreActivity activity;

    public NewRoundClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Game game = MainActivity.games.get(MainActivity.indexOfGame(activity.gameId));
        // highest round id stored for the game, 1 when there is none
        SQLiteDatabase readableDatabase = activity.store.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT  max(s_round) as max_round FROM score WHERE s_game=" + activity.gameId, null);
        cursor.moveToFirst();
        // With no scores stored, max() yields NULL, so maxRound falls back to 1 and the first new
        // round id is 2.
        int maxRound = !cursor.isNull(cursor.getColumnIndex("max_round")) ? cursor.getInt(cursor.getColumnIndex("max_round"))
                : 1;
        cursor.close();
        readableDatabase.close();
        int roundId = maxRound + 1;
        // number of distinct rounds stored for the game
        SQLiteDatabase roundsDatabase = activity.store.getReadableDatabase();
        Cursor roundsCursor = roundsDatabase.rawQuery("SELECT s_round FROM score WHERE s_game=" + activity.gameId + " GROUP BY s_round", null);
        int roundCount = 0;
        if (roundsCursor.moveToFirst()) {
            do {
                // Each GROUP BY row is one distinct round, so counting the rows gives the number
                // of stored rounds.
                roundCount++;
            } while (roundsCursor.moveToNext());
        }
        roundsCursor.close();
        roundsDatabase.close();
        // round is the 1-based number of the new round; 3 stored rounds give 4.
        int round = roundCount + 1;
        game.dateEdit = Calendar.getInstance().getTimeInMillis();
        activity.store.updateGame(game);
        ArrayList<PlayerRecord> players = activity.store.getGamePlayers(activity.gameId);
        if (round == 1) {
            // no rounds yet: an extra row of zero scores is added first
            for (PlayerRecord player : players) {
                SQLiteDatabase writableDatabase = activity.store.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("s_game", activity.gameId);
                values.put("s_player", player.id);
                values.put("s_round", roundId);
                values.put("s_value", 0);
                writableDatabase.insert("score", null, values);
                writableDatabase.close();
            }
            // Example for an empty game: maxRound falls back to 1, so the rows above go in under
            // round id 2; then roundId becomes 3 and round becomes 2 for the rows below and the
            // intent.
            roundId++;
            round++;
        }

        for (PlayerRecord player : players) {
            SQLiteDatabase writableDatabase = activity.store.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("s_game", activity.gameId);
            values.put("s_player", player.id);
            values.put("s_round", roundId);
            values.put("s_value", 0);
            writableDatabase.insert("score", null, values);
            writableDatabase.close();
        }
        // The round id and round number can differ: with round ids 2 and 3 stored, the new round
        // id is 4 while the round number is 3.
        Intent intent = new Intent(activity.activity, RoundActivity.class);
        intent.putExtra("game", activity.gameId);
        intent.putExtra("round_id", roundId);
        intent.putExtra("round", round);
        activity.startActivity(intent);
    }
}
