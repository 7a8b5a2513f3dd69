/*
 * Stores games, players, the players seated in each game and per-round scores in a SQLite database
 * at schema version 2. Each public method opens its own connection through SQLiteOpenHelper, runs
 * its statements and closes it before returning, so callers hold no connection between calls.
 * Games and players are written with saveGame or savePlayer and changed with updateGame or
 * updatePlayer. game_players rows link the two with a seat position, and score rows hold one value
 * per game, player and round. getRounds and getScores read these back as per-round lists ordered
 * by seat position.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

@SuppressLint("Range")
public final class GameDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept as given; inside this class it is only passed on to the superclass.
     */
    public final Context context;

    public GameDatabaseHelper(Context context) {
        // Database file main_db at schema version 2; a database on disk with a lower version makes
        // SQLiteOpenHelper call onUpgrade.
        super(context, "main_db", null, 2);
        this.context = context;
    }

    /**
     * Builds the full current schema, p_pos included, so a fresh database needs no upgrade step.
     * game_players has no key of its own, so nothing here stops the same game and player pair from
     * being stored twice.
     */
    public void createTables(SQLiteDatabase db) {
        String sQuery = "CREATE TABLE games (g_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "g_name TEXT, g_descr TEXT, g_image INTEGER, g_pos INTEGER, "
                + "g_date_create INTEGER, g_date_edit INTEGER, g_date_delete INTEGER, g_state INTEGER);";
        db.execSQL(sQuery);

        sQuery = "CREATE TABLE players (p_id INTEGER PRIMARY KEY AUTOINCREMENT,p_name TEXT,"
                + "p_color INTEGER, p_state INTEGER, p_pos INTEGER);";
        db.execSQL(sQuery);

        sQuery = "CREATE TABLE game_players (gp_game INTEGER, gp_player INTEGER,gp_pos INTEGER, "
                + "FOREIGN KEY(gp_game) REFERENCES games(g_id),FOREIGN KEY(gp_player) REFERENCES players(p_id));";
        db.execSQL(sQuery);

        sQuery = "CREATE TABLE score (s_id INTEGER PRIMARY KEY AUTOINCREMENT,s_game INTEGER, "
                + "s_player INTEGER, s_round INTEGER, s_value INTEGER);";
        db.execSQL(sQuery);
    }

    /**
     * Clears every seat for the game but leaves its score rows and the game row in place.
     */
    public void deleteGamePlayers(int gameId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("game_players", "gp_game = ?", new String[]{String.valueOf(gameId)});
        db.close();
    }

    /**
     * Deletes score rows and seat rows before the game row, so no remaining row still refers to
     * the removed g_id.
     */
    public void deleteGame(long gameId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("score", "s_game = ?", new String[]{String.valueOf(gameId)});
        db.delete("game_players", "gp_game = ?", new String[]{String.valueOf(gameId)});
        db.delete("games", "g_id = ?", new String[]{String.valueOf(gameId)});
        db.close();
    }

    /**
     * Same order as deleteGame: score rows and seats go before the player row itself.
     */
    public void deletePlayer(long playerId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("score", "s_player = ?", new String[]{String.valueOf(playerId)});
        db.delete("game_players", "gp_player = ?", new String[]{String.valueOf(playerId)});
        db.delete("players", "p_id = ?", new String[]{String.valueOf(playerId)});
        db.close();
    }

    /**
     * Adds one seat; position goes into gp_pos, which getGamePlayers, getScores and getRounds sort
     * by.
     */
    public void addGamePlayer(int gameId, int playerId, int position) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("gp_game", gameId);
        cv.put("gp_player", playerId);
        cv.put("gp_pos", position);
        db.insert("game_players", null, cv);
        db.close();
    }

    /**
     * Returns games sorted by g_pos, with g_id breaking ties. The value passed where g_pos would
     * go is the row's index in that order, not the stored number, so stored g_pos 5, 5, 9 come
     * back as 0, 1, 2.
     */
    public ArrayList<Game> getGames() {
        ArrayList<Game> savedRows = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM games ORDER BY g_pos, g_id", null);
        if (cursor.moveToFirst()) {
            int index = 0;
            do {
                Game game = new Game(
                        cursor.getInt(cursor.getColumnIndex("g_id")),
                        cursor.getString(cursor.getColumnIndex("g_name")),
                        cursor.getString(cursor.getColumnIndex("g_descr")),
                        cursor.getInt(cursor.getColumnIndex("g_image")),
                        index++,
                        cursor.getLong(cursor.getColumnIndex("g_date_create")),
                        cursor.getLong(cursor.getColumnIndex("g_date_edit")),
                        cursor.getLong(cursor.getColumnIndex("g_date_delete")),
                        cursor.getInt(cursor.getColumnIndex("g_state")));
                savedRows.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return savedRows;
    }

    /**
     * Same pattern as getGames: rows are sorted by p_pos then p_id, and the last constructor
     * argument is the row's index in that order rather than the stored p_pos.
     */
    public ArrayList<PlayerRecord> getAllPlayers() {
        ArrayList<PlayerRecord> savedRows = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM players ORDER BY p_pos, p_id", null);
        if (cursor.moveToFirst()) {
            int index = 0;
            do {
                savedRows.add(new PlayerRecord(
                        cursor.getInt(cursor.getColumnIndex("p_id")),
                        cursor.getString(cursor.getColumnIndex("p_name")),
                        cursor.getInt(cursor.getColumnIndex("p_color")),
                        cursor.getInt(cursor.getColumnIndex("p_state")),
                        index++
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return savedRows;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2)
            db.execSQL("ALTER TABLE players ADD COLUMN p_pos INTEGER");
    }

    /**
     * Returns one entry per seated player in seat order for one round. The left join on score
     * keeps players who have no score yet: their entry gets id -1 and value 0. Example: players A
     * and B, with only A scoring 7 in round 3, give (s_id, A, 7) and (-1, B, 0).
     */
    public ArrayList<ScoreAccumulator> getScores(int gameId, int round) {
        ArrayList<ScoreAccumulator> savedRows = new ArrayList<>();
        String query = "SELECT s1.s_id, p_id, s1.s_value FROM game_players "
                + "LEFT JOIN players ON p_id=gp_player "
                + "LEFT JOIN score as s1 ON s1.s_game=gp_game AND s1.s_player=gp_player AND s1.s_round="
                + round
                + " WHERE gp_game="
                + gameId
                + " ORDER BY gp_pos";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                savedRows.add(new ScoreAccumulator(cursor.isNull(cursor.getColumnIndex("s_id")) ? -1 : cursor.getInt(cursor.getColumnIndex("s_id")), gameId, cursor.getInt(cursor.getColumnIndex("p_id")), round, cursor.isNull(cursor.getColumnIndex("s_value")) ? 0 : cursor.getInt(cursor.getColumnIndex("s_value"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return savedRows;
    }

    /**
     * Returns the players seated in a game, ordered by seat and then by name. order comes from
     * gp_pos rather than p_pos, and total comes from p_state, the column savePlayer fills from
     * total.
     */
    public ArrayList<PlayerRecord> getGamePlayers(int gameId) {
        ArrayList<PlayerRecord> savedRows = new ArrayList<>();
        String query = "SELECT * FROM players "
                + "LEFT JOIN game_players ON p_id=gp_player "
                + "WHERE gp_game=" + gameId + " "
                + "ORDER BY gp_pos,p_name";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                PlayerRecord pt = new PlayerRecord();
                pt.id = cursor.getInt(cursor.getColumnIndex("p_id"));
                pt.name = cursor.getString(cursor.getColumnIndex("p_name"));
                pt.color = cursor.getInt(cursor.getColumnIndex("p_color"));
                pt.order = cursor.getInt(cursor.getColumnIndex("gp_pos"));
                pt.total = cursor.getInt(cursor.getColumnIndex("p_state"));
                savedRows.add(pt);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return savedRows;
    }

    /**
     * Builds one PlayerScore per distinct round number that has scores, numbered 1, 2 and so on in
     * round order. It then fills each one's scores with one value per seated player in seat order,
     * using 0 where that player has no score for the round.
     */
    public ArrayList<PlayerScore> getRounds(int gameId) {
        ArrayList<PlayerScore> rounds = new ArrayList<>();
        String query = "SELECT s_round FROM score "
                + "WHERE s_game=" + gameId + " GROUP BY s_round ORDER BY s_round";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            int order = 1;
            do {
                rounds.add(new PlayerScore(cursor.getInt(cursor.getColumnIndex("s_round")), gameId, order++));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // A game with no scores yet still gets round 1 with order 1, so the list returned is never
        // empty.
        if (rounds.size() == 0)
            rounds.add(new PlayerScore(1, gameId, 1));

        ArrayList<Integer> results = new ArrayList<>();
        // results is reused across rounds, so it is cleared first and its contents are copied into
        // rd.scores rather than shared.
        for (PlayerScore rd : rounds) {
            results.clear();

            query = "SELECT * FROM game_players WHERE gp_game=" + gameId
                    + " ORDER BY gp_pos";
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    int player = cursor.getInt(cursor.getColumnIndex("gp_player"));
                    // Looks up this player's value for the round; a missing row or a null value
                    // counts as 0. Example: seats A then B, where only B scored 4, give [0, 4].
                    query = "SELECT * FROM score WHERE s_game=" + gameId + " AND s_round="
                            + rd.roundId + " AND s_player=" + player;
                    Cursor cursor1 = db.rawQuery(query, null);
                    int value = 0;
                    if (cursor1.moveToFirst())
                        value = cursor1.isNull(cursor1.getColumnIndex("s_value")) ? 0 : cursor1.getInt(cursor1.getColumnIndex("s_value"));

                    cursor1.close();
                    results.add(value);
                } while (cursor.moveToNext());
            }
            cursor.close();
            rd.scores.clear();
            rd.scores.addAll(results);
        }
        // One connection serves all the nested queries and is closed only after the last round.
        db.close();

        return rounds;
    }

    /**
     * Returns the row id: the game's own id when it is above -1, otherwise the id SQLite assigns.
     */
    public int saveGame(Game game) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        int id = game.id;
        // An id above -1 is written as it stands, so a g_id already in the table makes execSQL
        // throw instead of inserting.
        if (game.id > -1) {
            // Insert with the given id

            String query = "INSERT INTO games (g_id,g_name,g_descr,g_image,g_pos,"
                    + "g_date_create,g_date_edit,g_date_delete,g_state) VALUES (?,?,?,?,?,?,?,?,?);";
            db.execSQL(query, new Object[]{game.id, game.name, game.description, game.image, game.position,
                    game.dateCreate, game.dateEdit, game.dateDelete, game.state});
        } else {
            cv.put("g_name", game.name);
            cv.put("g_descr", game.description);
            cv.put("g_image", game.image);
            cv.put("g_pos", game.position);
            cv.put("g_date_create", game.dateCreate);
            cv.put("g_date_edit", game.dateEdit);
            cv.put("g_date_delete", game.dateDelete);
            cv.put("g_state", game.state);
            // insert returns -1 when it fails, and that value is then returned as the id.
            id = (int) db.insert("games", null, cv);
        }

        db.close();
        return id;
    }

    /**
     * Takes the same two paths as saveGame. Only the explicit-id path writes total into p_state;
     * the other leaves p_state unset.
     */
    public int savePlayer(PlayerRecord player) {
        SQLiteDatabase db = getWritableDatabase();
        int id = player.id;
        ContentValues cv = new ContentValues();

        if (player.id > -1) {
            String query = "INSERT INTO players (p_id,p_name,p_color,p_state,p_pos) VALUES (?,?,?,?,?);";
            db.execSQL(query, new Object[]{player.id, player.name, player.color, player.total, player.order});
        } else {
            cv.put("p_name", player.name);
            cv.put("p_color", player.color);
            cv.put("p_pos", player.order);
            id = (int) db.insert("players", null, cv);
        }

        db.close();
        return id;
    }

    /**
     * Column mapping: gameId goes to s_game, playerId to s_player, roundId to s_round, total to
     * s_value.
     */
    public int insertScore(ScoreAccumulator score) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("s_game", score.gameId);
        cv.put("s_player", score.playerId);
        cv.put("s_round", score.roundId);
        cv.put("s_value", score.total);
        // Returns the new s_id, or -1 if the insert fails.
        int id = (int) db.insert("score", null, cv);

        db.close();

        return id;
    }

    /**
     * Returns the larger of the highest stored g_pos and the game count minus one. Example: three
     * games with g_pos 0, 0, 1 give count 3 and res 1, and since 1 < 2 the result is 2. With no
     * games, count stays 0, --count makes it -1, and 0 is returned.
     */
    public int getLastGamePosition() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT  * FROM games";
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        int res = 0;
        if (count > 0) {
            // Opened again because the first block already closed the connection.
            db = getReadableDatabase();
            query = "SELECT  max(g_pos) as position FROM games";
            cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            if (!cursor.isNull(cursor.getColumnIndex("position")))
                res = cursor.getInt(cursor.getColumnIndex("position"));

            cursor.close();
            db.close();
        }
        // --count runs before the comparison, so both the test and the returned value use count
        // minus one.
        return res < --count ? count : res;
    }

    /**
     * Applies the same rule as getLastGamePosition to players and p_pos.
     */
    public int getLastPlayerPosition() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT  * FROM players";
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        int res = 0;
        if (count > 0) {
            db = getReadableDatabase();
            query = "SELECT  max(p_pos) as position FROM players";
            cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            if (!cursor.isNull(cursor.getColumnIndex("position")))
                res = cursor.getInt(cursor.getColumnIndex("position"));

            cursor.close();
            db.close();
        }
        return res < --count ? count : res;

    }

    public int getPlayerCount() {
        return countRows("players");
    }

    public int getGameCount() {
        return countRows("games");
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries, which runs a COUNT query instead of loading
     * the rows.
     */
    private int countRows(String table) {
        SQLiteDatabase db = getReadableDatabase();
        int count = (int) DatabaseUtils.queryNumEntries(db, table);
        db.close();
        return count;
    }

    /**
     * Returns the s_id of the first score row matching the game, player and round, or -1 when no
     * row matches.
     */
    public int findScoreId(int game, int player, int round) {
        String query = "SELECT s_id FROM score WHERE s_game=".concat(String.valueOf(game))
                .concat(" AND s_player=").concat(String.valueOf(player))
                .concat(" AND s_round=").concat(String.valueOf(round));

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int id = -1;
        if (cursor.moveToFirst()) {
            id = cursor.isNull(cursor.getColumnIndex("s_id")) ? -1 : cursor.getInt(cursor.getColumnIndex("s_id"));
        }
        cursor.close();

        db.close();
        return id;
    }

    /**
     * Rewrites every column except g_id and g_date_create, so the creation date written by
     * saveGame is kept.
     */
    public void updateGame(Game game) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("g_name", game.name);
        cv.put("g_descr", game.description);
        cv.put("g_image", game.image);
        cv.put("g_pos", game.position);
        cv.put("g_date_edit", game.dateEdit);
        cv.put("g_date_delete", game.dateDelete);
        cv.put("g_state", game.state);

        db.update("games", cv, "g_id".concat(" = ?"), new String[]{String.valueOf(game.id)});
        db.close();
    }

    /**
     * Updates name, color and position only; p_state keeps its stored value.
     */
    public void updatePlayer(PlayerRecord player) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("p_name", player.name);
        cv.put("p_color", player.color);
        cv.put("p_pos", player.order);

        db.update("players", cv, "p_id".concat(" = ?"), new String[]{String.valueOf(player.id)});
        db.close();
    }

    /**
     * Matches on score.id, so an entry with id -1 from getScores updates no row.
     */
    public void updateScore(ScoreAccumulator score) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("s_game", score.gameId);
        cv.put("s_player", score.playerId);
        cv.put("s_round", score.roundId);
        cv.put("s_value", score.total);

        db.update("score", cv, "s_id".concat(" = ?"), new String[]{String.valueOf(score.id)});
        db.close();
    }
}
