/*
 * Holds the helpers SettingsTest imports statically: seeding games and players through
 * GameDatabaseHelper, reading snackbar text from the view tree, and handing an activity's result
 * to the activity that started it. Each db() call builds a new helper on the application context,
 * so no helper is shared between calls.
 */
package m.green.gamescore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.listeners.Game;
import app.listeners.GameDatabaseHelper;
import app.listeners.PlayerRecord;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests: stored data, snackbar text and result hand-back. */
final class TestSupport {
    static GameDatabaseHelper db() {
        return new GameDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    static int game(String name, int state, long dateDelete) {
        long now = MainActivity.currentTimeMillis();
        // Places the game after the last position, with create and edit times now, description
        // name + " notes" and image 3; the id from saveGame is returned.
        return db().saveGame(new Game(-1, name, name + " notes", 3, db().getLastGamePosition() + 1, now, now, dateDelete, state));
    }

    static int player(String name, int color) {
        // Places the player after the last player position and returns the id from savePlayer.
        return db().savePlayer(new PlayerRecord(-1, name, color, 0, db().getLastPlayerPosition() + 1));
    }

    static ArrayList<Integer> ids(ArrayList<PlayerRecord> players) {
        ArrayList<Integer> ids = new ArrayList<>();
        // Keeps list order, so SettingsTest.data compares game players in stored order.
        for (PlayerRecord p : players) ids.add(p.id);
        return ids;
    }

    /** Text of every snackbar message now on the activity's screen. */
    static String snackbar(Activity activity) {
        StringBuilder text = new StringBuilder();
        // Walks the whole decor view and joins the text of every snackbar_text view; the result is
        // empty when no snackbar is shown.
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getId() == R.id.snackbar_text) text.append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
    }

    /** Hands the result an activity finished with back to the activity that started it. */
    static void returnResult(Activity from, Activity to, Intent request) {
        // Passes the original request intent so the receiver treats the result as the answer to
        // that request, then idles so the result handling runs.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static Dialog latestDialog() {
        // The most recent dialog Robolectric saw shown.
        return ShadowDialog.getLatestDialog();
    }
}
