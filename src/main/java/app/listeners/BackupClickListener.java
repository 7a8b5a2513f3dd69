/*
 * Writes every player, game, game roster, round and score from GameDatabaseHelper into an indented
 * XML backup file in the app cache. On success, it offers that file through a share chooser. Any
 * exception while writing is shown in a Snackbar instead, and no share is started. The file is
 * exposed only through a FileProvider URI, never by its raw path.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Xml;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;
import m.green.gamescore.SettingsFragment;

import org.xmlpull.v1.XmlSerializer;

public final class BackupClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment activity;

    public BackupClickListener(SettingsFragment activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = this.activity;
        // A fresh helper is created on each click, and all reads below go through it.
        GameDatabaseHelper database = new GameDatabaseHelper(fragment.context);
        StringBuilder text = new StringBuilder(fragment.getResources().getString(R.string.txt_backup));
        ArrayList<Uri> uris = new ArrayList<>();
        // Timestamp made safe for use in a file name
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Long.valueOf(MainActivity.currentTimeMillis()))
                .replaceAll("\"", "-").replaceAll("[*]", "-").replaceAll("/", "-").replaceAll(":", "-")
                .replaceAll("<", "-").replaceAll(">", "-").replaceAll("[?]", "-").replaceAll("\\\\", "-")
                .replaceAll("[|]", "-").replaceAll("--", "-").toLowerCase();
        // The cache directory is used, so the file only needs to last long enough for the share
        // target to read it.
        File file = new File(fragment.context.getCacheDir().getAbsolutePath() + File.separator + "gamescore_" + stamp + ".bak");
        String absolutePath = file.getAbsolutePath();
        // An empty string means success; the catch block fills it with the exception's text.
        String error = "";
        ArrayList<Game> games = database.getGames();
        ArrayList<PlayerRecord> players = database.getAllPlayers();
        // Try-with-resources closes the stream even when serialization fails partway.
        try (FileOutputStream stream = new FileOutputStream(absolutePath)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(stream, "UTF-8");
            serializer.startDocument(null, Boolean.TRUE);
            // The indentation feature is set after startDocument, so it applies to the element
            // content written next.
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag(null, "root");
            // The global player list is written first, and it is the only place player colours are
            // saved.
            for (PlayerRecord player : players) {
                serializer.startTag(null, "player");
                serializer.attribute(null, "id", "" + player.id);
                serializer.attribute(null, "name", player.name);
                // Masking drops the alpha byte before formatting, so 0xFF336699 is written as
                // "#336699".
                serializer.attribute(null, "color", String.format("#%06X", Integer.valueOf(player.color & 0xffffff)));
                serializer.endTag(null, "player");
            }
            for (Game game : games) {
                serializer.startTag(null, "game");
                serializer.attribute(null, "name", game.name);
                serializer.attribute(null, "description", game.description);
                serializer.attribute(null, "image", "" + game.image);
                serializer.attribute(null, "state", "" + game.state);
                serializer.attribute(null, "date_create", "" + game.dateCreate);
                // Edit and delete times are written only when positive, so an unset value of 0
                // leaves the attribute out.
                if (game.dateEdit > 0L) {
                    serializer.attribute(null, "date_edit", "" + game.dateEdit);
                }
                if (game.dateDelete > 0L) {
                    serializer.attribute(null, "date_delete", "" + game.dateDelete);
                }
                // Inside a game, player elements carry only id and name, which link back to the
                // top-level player entries.
                for (PlayerRecord player : database.getGamePlayers(game.id)) {
                    serializer.startTag(null, "player");
                    serializer.attribute(null, "id", "" + player.id);
                    serializer.attribute(null, "name", player.name);
                    serializer.endTag(null, "player");
                }
                // Each round becomes an element holding one score element per player, keyed by
                // player id.
                for (PlayerScore round : database.getRounds(game.id)) {
                    serializer.startTag(null, "round");
                    serializer.attribute(null, "num", "" + round.roundId);
                    for (ScoreAccumulator score : database.getScores(game.id, round.roundId)) {
                        serializer.startTag(null, "score");
                        serializer.attribute(null, "player", "" + score.playerId);
                        serializer.attribute(null, "value", "" + score.total);
                        serializer.endTag(null, "score");
                    }
                    serializer.endTag(null, "round");
                }
                serializer.endTag(null, "game");
            }
            serializer.endTag(null, "root");
            serializer.endDocument();
            serializer.flush();
        } catch (Exception e) {
            // The exception's toString, with class name and message, becomes the user-visible
            // error.
            error = "" + e;
        }
        Uri uri;
        if (!error.isEmpty()) {
            Snackbar snackbar = Snackbar.make(fragment.context.findViewById(android.R.id.content), error);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
            snackbar.show();
            uri = null;
        } else {
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile fails.
            uri = FileProvider.getUriForFile(fragment.context, fragment.getResources().getString(R.string.authorities), file);
            uris.add(uri);
        }
        // The list holds either zero or one URI, so the chooser opens only after a successful
        // write.
        if (uris.size() == 1) {
            Intent intent = new Intent("android.intent.action.SEND");
            // A flag value of 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
            // read the content URI.
            intent.setFlags(1);
            intent.setType("application/x-trash");
            String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(Long.valueOf(MainActivity.currentTimeMillis()));
            intent.putExtra("android.intent.extra.SUBJECT", fragment.getResources().getString(R.string.app_name) + " - " + date);
            intent.putExtra("android.intent.extra.TEXT", text.toString());
            intent.putExtra("android.intent.extra.STREAM", uri);
            fragment.startActivity(Intent.createChooser(intent, fragment.getResources().getString(R.string.txt_backup_send)));
        }
        // Returning false reports the click as not consumed, so the preference's default click
        // handling still runs.
        return false;
    }
}
