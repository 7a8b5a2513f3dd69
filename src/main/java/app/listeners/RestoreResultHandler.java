/*
 * Handles the file-picker result for restoring a backup. On RESULT_OK with data, it first checks
 * that the chosen XML file parses, then drops and recreates the four tables. It then reads the
 * file again with a pull parser and inserts players, games, game-player links and scores. While
 * parsing it tracks a current game id, player position and round; start tags set them and end tags
 * reset them, so nested elements attach to the enclosing game and round. Both phases report
 * through one message, shown as a Snackbar on the fragment's view.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.util.Xml;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.snackbar.Snackbar;

import java.io.InputStream;
import java.io.InputStreamReader;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;
import m.green.gamescore.SettingsFragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RestoreResultHandler implements ActivityResultCallback<ActivityResult> {
    public final SettingsFragment fragment;

    public RestoreResultHandler(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        SettingsFragment settingsFragment = this.fragment;
        // A cancelled or failed pick ends here and shows no message.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent intent = result.getData();
        // A result that carries no Intent is ignored as well.
        if (intent != null) {
            Uri data = intent.getData();
            // The helper supplies the database and, through its context field, the content
            // resolver and the string resources used for the messages.
            GameDatabaseHelper gameDatabaseHelper = new GameDatabaseHelper(settingsFragment.context);
            String message;
            // The backup replaces all data, so the tables are recreated empty first
            try {
                // The file is read through first: one that cannot be opened, is no XML, has no
                // <root> or is cut off throws here, before anything is dropped. An exception while
                // checking, dropping or creating sets the error message, so the import below is
                // skipped.
                try (InputStream checkStream = gameDatabaseHelper.context.getContentResolver().openInputStream(data)) {
                    XmlPullParser checkParser = Xml.newPullParser();
                    checkParser.setInput(new InputStreamReader(checkStream));
                    checkParser.nextTag();
                    checkParser.require(XmlPullParser.START_TAG, null, "root");
                    while (checkParser.next() != XmlPullParser.END_DOCUMENT) {
                    }
                    // The parser ends a cut-off file without an error, inside the open elements.
                    if (checkParser.getDepth() > 0) {
                        throw new XmlPullParserException("unexpected end of file");
                    }
                }
                // Tables are dropped in the order score, game_players, players, games, and
                // createTables then builds them again empty.
                SQLiteDatabase writableDatabase = gameDatabaseHelper.getWritableDatabase();
                writableDatabase.execSQL("DROP TABLE score");
                writableDatabase.execSQL("DROP TABLE game_players");
                writableDatabase.execSQL("DROP TABLE players");
                writableDatabase.execSQL("DROP TABLE games");
                gameDatabaseHelper.createTables(writableDatabase);
                // An empty message is the signal that the import may run; the error text set in
                // the catch skips it.
                message = "";
            } catch (Exception e) {
                message = gameDatabaseHelper.context.getResources().getString(R.string.msg_restore_error);
            }
            if (message.isEmpty()) {
                // The counters start from what the helper reports for the recreated tables and are
                // raised before each top-level player or game is saved. If both report 0, the
                // first player and the first game each get 1 as their last constructor argument.
                int playerCount = gameDatabaseHelper.getPlayerCount();
                int gameCount = gameDatabaseHelper.getGameCount();
                try (InputStream openInputStream = gameDatabaseHelper.context.getContentResolver().openInputStream(data);
                     InputStreamReader inputStreamReader = new InputStreamReader(openInputStream)) {
                    XmlPullParser newPullParser = Xml.newPullParser();
                    // With namespace processing off, getName returns names as written, prefix
                    // included, so only unprefixed tags match the comparisons below.
                    newPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    newPullParser.setInput(inputStreamReader);
                    // A gameId of -1 means outside any game, playerPosition counts the players
                    // linked to the current game, and a round of 0 means no round is open.
                    int gameId = -1;
                    int playerPosition = 0;
                    int round = 0;
                    while (true) {
                        // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and
                        // 3 is END_TAG. Other events, such as text, fall through to next().
                        if (newPullParser.getEventType() == 1) {
                            inputStreamReader.close();
                            openInputStream.close();
                            // Reaching the end of the document is the only path that sets the
                            // completed message.
                            message = gameDatabaseHelper.context.getResources().getString(R.string.msg_restore_completed);
                            break;
                        }
                        if (newPullParser.getEventType() == 2) {
                            if (newPullParser.getName().equals("player")) {
                                // Inside a game, a player tag links that player id to the game at
                                // the next position: the first linked player gets 0, the second
                                // gets 1. An id that does not parse is linked as -1.
                                if (gameId > -1) {
                                    // A player inside a game links that player to the game
                                    String attributeValue = newPullParser.getAttributeValue(null, "id");
                                    int playerId = -1;
                                    try {
                                        playerId = Integer.parseInt(attributeValue);
                                    } catch (NumberFormatException ignored) {
                                    }
                                    gameDatabaseHelper.addGamePlayer(gameId, playerId, playerPosition);
                                    playerPosition++;
                                } else {
                                    // Outside a game, a player tag describes a player record. The
                                    // count is raised even when the record is then skipped for
                                    // lacking a usable id.
                                    playerCount++;
                                    String attributeValue2 = newPullParser.getAttributeValue(null, "id");
                                    int playerId = -1;
                                    try {
                                        playerId = Integer.parseInt(attributeValue2);
                                    } catch (NumberFormatException ignored) {
                                    }
                                    String attributeValue3 = newPullParser.getAttributeValue(null, "name");
                                    // A missing or invalid color leaves -1, which as an ARGB int
                                    // is opaque white.
                                    int color = -1;
                                    try {
                                        color = Color.parseColor(newPullParser.getAttributeValue(null, "color"));
                                    } catch (Exception ignored) {
                                    }
                                    // Players whose id is missing or does not parse are not saved.
                                    if (playerId > -1) {
                                        gameDatabaseHelper.savePlayer(new PlayerRecord(playerId, attributeValue3, color, 0, playerCount));
                                    }
                                }
                            } else if (newPullParser.getName().equals("game")) {
                                // Each game tag saves a new game with id -1. The id that saveGame
                                // returns becomes the current game for the nested player, round
                                // and score tags; a returned -1 would make those tags be ignored.
                                gameCount++;
                                String attributeValue4 = newPullParser.getAttributeValue(null, "name");
                                String attributeValue5 = newPullParser.getAttributeValue(null, "description");
                                String attributeValue6 = newPullParser.getAttributeValue(null, "image");
                                // A missing or invalid image or state falls back to 0.
                                int image = 0;
                                try {
                                    image = Integer.parseInt(attributeValue6);
                                } catch (NumberFormatException ignored) {
                                }
                                String attributeValue7 = newPullParser.getAttributeValue(null, "state");
                                int state = 0;
                                try {
                                    state = Integer.parseInt(attributeValue7);
                                } catch (NumberFormatException ignored) {
                                }
                                String attributeValue8 = newPullParser.getAttributeValue(null, "date_create");
                                long dateCreate = 0;
                                try {
                                    dateCreate = Long.parseLong(attributeValue8);
                                } catch (NumberFormatException ignored) {
                                }
                                // A missing, non-positive or unparsable creation time falls back
                                // to the current time.
                                long created = dateCreate;
                                if (created <= 0L) {
                                    created = MainActivity.currentTimeMillis();
                                }
                                String attributeValue9 = newPullParser.getAttributeValue(null, "date_edit");
                                long dateEdit = 0;
                                try {
                                    dateEdit = Long.parseLong(attributeValue9);
                                } catch (NumberFormatException ignored) {
                                }
                                long edited = dateEdit;
                                if (edited <= 0L) {
                                    edited = MainActivity.currentTimeMillis();
                                }
                                String attributeValue10 = newPullParser.getAttributeValue(null, "date_delete");
                                // date_edit falls back to the current time in the same way as
                                // date_create, but date_delete stays 0 when it is missing or
                                // invalid.
                                long dateDelete = 0;
                                try {
                                    dateDelete = Long.parseLong(attributeValue10);
                                } catch (NumberFormatException ignored) {
                                }
                                // Example: <game name="A" date_create="x"> saves a game named A
                                // with image 0, state 0, creation and edit times set to now, and
                                // delete time 0.
                                gameId = gameDatabaseHelper.saveGame(new Game(-1, attributeValue4, attributeValue5, image, gameCount, created, edited, dateDelete, state));
                            } else if (newPullParser.getName().equals("round")) {
                                // Round tags outside a game are ignored. An unparsable num sets
                                // round to 0, so the scores under that round are dropped.
                                if (gameId > -1) {
                                    String attributeValue11 = newPullParser.getAttributeValue(null, "num");
                                    round = 0;
                                    try {
                                        round = Integer.parseInt(attributeValue11);
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                            } else if (newPullParser.getName().equals("score")) {
                                // A score needs an open game and a round above 0. Inside game 7
                                // and round 2, <score player="3" value="-5"/> inserts s_game 7,
                                // s_player 3, s_round 2 and s_value -5. An unparsable player
                                // becomes -1 and an unparsable value becomes 0.
                                if (gameId > -1 && round > 0) {
                                    String attributeValue12 = newPullParser.getAttributeValue(null, "player");
                                    int playerId = -1;
                                    try {
                                        playerId = Integer.parseInt(attributeValue12);
                                    } catch (NumberFormatException ignored) {
                                    }
                                    String attributeValue13 = newPullParser.getAttributeValue(null, "value");
                                    int value = 0;
                                    try {
                                        value = Integer.parseInt(attributeValue13);
                                    } catch (NumberFormatException ignored) {
                                    }
                                    // Each score row is written through its own writable database
                                    // handle, which is closed right after the insert.
                                    SQLiteDatabase writableDatabase = gameDatabaseHelper.getWritableDatabase();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("s_game", Integer.valueOf(gameId));
                                    contentValues.put("s_player", Integer.valueOf(playerId));
                                    contentValues.put("s_round", Integer.valueOf(round));
                                    contentValues.put("s_value", Integer.valueOf(value));
                                    writableDatabase.insert("score", null, contentValues);
                                    writableDatabase.close();
                                }
                            }
                        } else if (newPullParser.getEventType() == 3) {
                            // Closing tags end the current game or round context
                            if (newPullParser.getName().equals("game")) {
                                // Leaving a game resets all three trackers, so player tags that
                                // follow are read as standalone players again.
                                gameId = -1;
                                playerPosition = 0;
                                round = 0;
                            } else if (newPullParser.getName().equals("round")) {
                                // Closing a round keeps the game open but blocks scores until the
                                // next round tag.
                                round = 0;
                            }
                        }
                        // The first pass sees START_DOCUMENT (event 0), which matches none of the
                        // branches, so next() is what moves the parser onto the root element.
                        newPullParser.next();
                    }
                } catch (Exception e) {
                    // A failure during the import shows the error message. The tables have already
                    // been recreated, and rows inserted before the failure remain.
                    message = gameDatabaseHelper.context.getResources().getString(R.string.msg_restore_error);
                }
            }
            // The message appears only while the fragment still has a view; without one, the
            // outcome is not shown.
            View view = settingsFragment.getView();
            if (view != null) {
                Snackbar.make(view, message).show();
            }
        }
    }
}
