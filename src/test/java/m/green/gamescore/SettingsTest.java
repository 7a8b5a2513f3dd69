/*
 * Drives the settings screen the way a user would, through Robolectric. open() starts
 * MainActivity, picks the drawer's settings item and builds SettingsActivity from the intent it
 * started for a result. close() presses back and feeds that result to the same MainActivity, so
 * close needs an earlier open in the same test. Rows are found by their title text and clicked,
 * with the main looper idled after each tap so that posted work finishes before assertions run.
 * Restore is checked by comparing a text snapshot of the database before and after, and its parser
 * by feeding hand-written files through a fake document picker.
 */
package m.green.gamescore;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;

import app.listeners.Game;
import app.listeners.PlayerScore;
import app.listeners.ScoreAccumulator;

import static m.green.gamescore.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's jobs, opened from the main screen's drawer, and the restore parser's rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by open() and read by close() and the tests; the theme test shows that main.get() can
     * return a new instance once the main screen rebuilds itself.
     */
    private ActivityController<MainActivity> main;
    /**
     * The intent MainActivity started for settings; close() hands the result back with this same
     * intent so the main screen receives it as the answer to its own request.
     */
    private Intent request;

    @After
    public void resetNightMode() {
        // The default night mode is static and outlives a test, so a theme picked in one test
        // would otherwise carry into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** Opens settings as the drawer's nav_settings does. */
    private ActivityController<SettingsActivity> open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        // Reads the request the drawer item started for a result; building SettingsActivity from
        // that same intent keeps its extras.
        request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingsActivity.class, request).setup();
    }

    /** Closes settings with back and hands its result to the main screen. */
    private void close(SettingsActivity settings) {
        settings.onBackPressed();
        // Back must finish the top-level list; back on the nested screen is covered by
        // nestedScreenOpensAndBackReturnsToTheMainList.
        assertTrue(settings.isFinishing());
        returnResult(settings, main.get(), request);
    }

    private static SettingsFragment shown(SettingsActivity settings) {
        // Whichever preference list, main or nested, currently sits in settings_container; it is
        // looked up through the framework fragment manager.
        return (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** The list row whose title is the text. */
    private static View row(SettingsActivity settings, String title) {
        // The title TextView has no click listener of its own, so the loop below climbs to the row
        // container that handles clicks; summary() and the Sound cancel button are then looked up
        // inside that row.
        View row = find(shown(settings).getView(), title);
        assertNotNull(title, row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        return row;
    }

    private static View find(View v, String title) {
        // Search is depth-first with children in order, so the first matching title wins; only
        // views with the android.R.id.title id count, so a summary with the same text is ignored.
        if (v.getId() == android.R.id.title && title.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        return null;
    }

    private static String summary(SettingsActivity settings, String title) {
        return ((TextView) row(settings, title).findViewById(android.R.id.summary)).getText().toString();
    }

    private static void tap(SettingsActivity settings, String title) {
        row(settings, title).performClick();
        // Clicks post work such as fragment swaps, dialogs and recreation; idling runs it so the
        // caller sees the outcome.
        ShadowLooper.idleMainLooper();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same default preferences file the settings screen
        // writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(RuntimeEnvironment.getApplication()), 0);
    }

    /** The target of a chooser the screen started. */
    private static Intent chosen(SettingsActivity settings) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each chooser can
        // be read only once.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real target intent is carried in the chooser's EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A playable tone, as the system's picker gives. */
    private static Uri tone(int n) {
        Uri uri = Uri.parse("content://media/internal/audio/media/" + n);
        // Registering media info for this data source lets Robolectric's MediaPlayer play the uri,
        // 100 ms long with no preparation delay; the sound test relies on an unregistered uri
        // showing "No sound".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), new ShadowMediaPlayer.MediaInfo(100, 0));
        return uri;
    }

    private static String title(Uri tone) {
        // Asks RingtoneManager for the title instead of hard-coding it, so expected summaries
        // follow whatever title the shadow gives.
        return RingtoneManager.getRingtone(RuntimeEnvironment.getApplication(), tone).getTitle(RuntimeEnvironment.getApplication());
    }

    /** Backup on the nested screen; gives the shared file's content. */
    private static Uri backup(SettingsActivity settings) {
        tap(settings, "Backup and restore");
        tap(settings, "Backup");
        Intent send = chosen(settings);
        // Comparing the whole flags value requires the read grant and no other flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Restore on the nested screen: confirms, then the document picker returns the file. */
    private static void restore(SettingsActivity settings, Uri file) {
        // Registers a fake activity that answers GET_CONTENT for any type with the OPENABLE and
        // DEFAULT categories, so the pick request resolves in the shadow package manager.
        ComponentName picker = new ComponentName("docs", "docs.Picker");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_GET_CONTENT, "*/*");
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(picker, filter);
        // Restore may be called repeatedly on one screen, as the error test's loop does; the
        // nested screen is opened only when its Restore row is not already shown.
        if (find(shown(settings).getView(), "Restore") == null) tap(settings, "Backup and restore");
        tap(settings, "Restore");
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // -1 is Activity.RESULT_OK, and the picked file travels as the result intent's data.
        shadowOf(settings).receiveResult(pick.intent, -1, new Intent().setData(file));
        ShadowLooper.idleMainLooper();
    }

    private static Uri file(String content) throws Exception {
        // The same cache file is overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.xml");
        try (FileWriter w = new FileWriter(file)) {
            w.write(content);
        }
        return Uri.fromFile(file);
    }

    /** Everything stored, game ids left out; rounds as the score screen reads them. */
    private static String data() {
        // Player ids are part of the snapshot, while game ids are left out, so games compare by
        // content and order alone.
        StringBuilder s = new StringBuilder(rows("SELECT p_id, p_name, p_color, p_pos FROM players ORDER BY p_pos"));
        for (Game g : db().getGames()) {
            s.append(rows("SELECT g_name, g_descr, g_image, g_pos, g_state, g_date_create, g_date_edit, g_date_delete FROM games WHERE g_id = " + g.id));
            s.append(ids(db().getGamePlayers(g.id)));
            // Scores are read through getRounds, so the comparison covers rounds as grouped for
            // display rather than raw score rows.
            for (PlayerScore r : db().getRounds(g.id)) s.append(r.roundId).append(r.scores);
        }
        return s.toString();
    }

    /** The values of a query's rows, in order. */
    private static String rows(String query) {
        android.database.sqlite.SQLiteDatabase d = db().getReadableDatabase();
        Cursor c = d.rawQuery(query, null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) for (int i = 0; i < c.getColumnCount(); i++) s.append(c.getString(i)).append(' ');
        c.close();
        // db() makes a new helper on each call, so the database opened here is closed here.
        d.close();
        return s.toString();
    }

    @Test
    public void themeChoiceShowsSummaryFollowsNightModeAndMainRereadsIt() {
        // Choosing list item 1 must store "1", switch the default night mode to yes and show
        // "Dark".
        ActivityController<SettingsActivity> settings = open();
        assertEquals("System", summary(settings.get(), "Theme"));
        tap(settings.get(), "Theme");
        AlertDialog choice = (AlertDialog) latestDialog();
        choice.getListView().performItemClick(choice.getListView(), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("1", prefs().getString("prefTheme", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The activity read after the change must carry the night bit in its own configuration.
        SettingsActivity recreated = settings.get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, recreated.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals("Dark", summary(recreated, "Theme"));
        MainActivity before = main.get();
        // Clearing the static first makes the "1" afterwards proof that MainActivity reread the
        // preference when the result arrived.
        MainActivity.theme = "";
        close(recreated);
        assertEquals("1", MainActivity.theme);
        // A different instance shows that the main screen recreated itself for the new theme.
        assertNotSame(before, main.get());
    }

    @Test
    public void checkBoxesAreStoredAndTakeEffectOnTheMainScreen() {
        ActivityController<SettingsActivity> settings = open();
        // 40L * 24 * 3600 * 1000 = 3,456,000,000 ms, above Integer.MAX_VALUE, so the L keeps the
        // product long; 40 days is past the 30-day limit, so this trashed game is at risk if
        // auto-delete stays on.
        int old = game("Old", 2, MainActivity.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        for (String t : new String[]{"Keep screen on", "Vibration", "Confirm delete", "Empty trash after 30 days", "Show search"})
            tap(settings.get(), t);
        // The next two assertions expect keep screen on, vibration and search to end on, and
        // confirm delete and trash auto-delete to end off.
        assertTrue(prefs().getBoolean("prefKeepScreenON", false) && prefs().getBoolean("prefVibration", false) && prefs().getBoolean("prefShowSearch", false));
        assertFalse(prefs().getBoolean("prefConfirmDelete", true) || prefs().getBoolean("prefTrashAutoDelete", true));
        close(settings.get());
        MainActivity m = main.get();
        assertTrue(MainActivity.keepScreenON && MainActivity.vibration && MainActivity.showSearch);
        assertFalse(MainActivity.confirmDelete || MainActivity.trashAutoDelete);
        assertTrue((m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The search item's visibility is read from MainActivity's options menu.
        assertTrue(m.optionsMenu.findItem(R.id.menu_search).isVisible());
        // The 40-day-old trashed game is still stored because trash auto-delete was turned off
        // before the main screen reread its settings.
        assertEquals(old, db().getGames().get(0).id);
    }

    @Test
    public void soundOpensPickerWithStoredToneStoresThePickedOneAndClears() {
        // Two playable tones: one stored beforehand, one returned by the picker.
        Uri stored = tone(7), picked = tone(8);
        prefs().edit().putString("prefSoundUri", stored.toString()).commit();
        SettingsActivity settings = open().get();
        assertEquals(title(stored), summary(settings, "Sound"));
        tap(settings, "Sound");
        IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
        // The picker is started with the stored tone as its existing uri.
        assertEquals(stored, pick.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        // The chosen tone arrives in EXTRA_RINGTONE_PICKED_URI with RESULT_OK.
        shadowOf(settings).receiveResult(pick.intent, -1, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        ShadowLooper.idleMainLooper();
        assertEquals(picked.toString(), prefs().getString("prefSoundUri", null));
        assertEquals(title(picked), summary(settings, "Sound"));
        // The row's own cancel image stores an empty string rather than removing the key.
        row(settings, "Sound").findViewById(R.id.imgCancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", prefs().getString("prefSoundUri", null));
        assertEquals("No sound", summary(settings, "Sound"));

        // Tone 99 has no registered media info, so a fresh screen shows "No sound" for it.
        prefs().edit().putString("prefSoundUri", "content://media/internal/audio/media/99").commit();
        assertEquals("No sound", summary(open().get(), "Sound"));
    }

    @Test
    public void backupWritesEveryRecordAndSharesItThroughTheFileProvider() throws Exception {
        // Both colors have full alpha; the backup writes them as #RRGGBB, so 0xFF336699 becomes
        // "#336699".
        int ann = player("Ann", 0xFF336699), bob = player("Bob", 0xFF112233);
        int g = game("Chess", 0, 0);
        db().addGamePlayer(g, bob, 0);
        db().insertScore(new ScoreAccumulator(-1, g, bob, 3, 15));
        SettingsActivity settings = open().get();
        Uri uri = backup(settings);
        // The shared uri's authority must be the app's authority string from resources.
        assertEquals(settings.getString(R.string.authorities), uri.getAuthority());
        // The "\\A" delimiter reads the whole stream as one token; carriage returns are dropped so
        // the expected text uses \n only.
        String xml = new Scanner(settings.getContentResolver().openInputStream(uri)).useDelimiter("\\A").next().replace("\r", "");
        Game chess = db().getGames().get(0);
        assertTrue(xml, xml.contains("<player id=\"" + ann + "\" name=\"Ann\" color=\"#336699\" />"));
        assertTrue(xml, xml.contains("<player id=\"" + bob + "\" name=\"Bob\" color=\"#112233\" />"));
        // With dateDelete 0 the game element has no date_delete attribute; its players carry ids
        // and names, and rounds nest score elements, indented four and six spaces.
        assertTrue(xml, xml.contains("<game name=\"Chess\" description=\"Chess notes\" image=\"3\" state=\"0\" date_create=\""
                + chess.dateCreate + "\" date_edit=\"" + chess.dateEdit + "\">\n    <player id=\"" + bob + "\" name=\"Bob\" />\n"
                + "    <round num=\"3\">\n      <score player=\"" + bob + "\" value=\"15\" />"));
    }

    @Test
    public void backupThenRestoreGivesBackTheSameData() {
        int ann = player("Ann", 0xFF336699), bob = player("Bob", 0xFF112233), cy = player("Cy", 0xFFAA0000);
        // The ampersand and angle brackets must survive escaping and come back unchanged.
        int g = game("Chess", 0, 0), h = game("Go & <Dice>", 2, MainActivity.currentTimeMillis() - 123456L);
        db().addGamePlayer(g, cy, 0);
        db().addGamePlayer(g, ann, 1);
        db().addGamePlayer(h, bob, 0);
        db().insertScore(new ScoreAccumulator(-1, g, cy, 1, 4));
        db().insertScore(new ScoreAccumulator(-1, g, ann, 1, -3));
        db().insertScore(new ScoreAccumulator(-1, g, cy, 2, 10));
        db().insertScore(new ScoreAccumulator(-1, h, bob, 1, 7));
        String before = data();
        SettingsActivity settings = open().get();
        Uri file = backup(settings);
        // A deleted player and an extra game after the backup must both be gone after restore, so
        // restore has to replace all stored data, not merge into it.
        db().deletePlayer(ann);
        game("Later", 0, 0);
        restore(settings, file);
        assertEquals("Restore completed", snackbar(settings));
        assertEquals(before, data());
    }

    @Test
    public void restoreOfAFileThatIsNoBackupShowsTheErrorAndKeepsTheData() throws Exception {
        int ann = player("Ann", 1);
        game("Chess", 0, 0);
        String before = data();
        SettingsActivity settings = open().get();
        // Plain text, a well-formed document with no backup content, and a cut-off document: each
        // must fail and leave everything unchanged, including Ann's name in the last one.
        for (String content : new String[]{"just some notes", "<notes/>", "<root><player id=\"" + ann + "\" name=\"Bo\"/>"}) {
            restore(settings, file(content));
            assertEquals("Restore failed", snackbar(settings));
            assertEquals(before, data());
        }
    }

    @Test
    public void restoreFallsBackOnMissingOrBadNumbersAndDates() throws Exception {
        // Fallback dates are checked against this time, taken before the restore.
        long start = MainActivity.currentTimeMillis();
        SettingsActivity settings = open().get();
        // Ghost's id and Cy's color are unreadable, one round sits outside any game, and game G
        // has a bad image, no state, bad dates, a bad player id, a round with a bad number and
        // scores with a bad value and a bad player.
        restore(settings, file("<root>\n"
                + "<player id=\"5\" name=\"Ann\" color=\"#336699\"/><player id=\"x\" name=\"Ghost\"/><player id=\"7\" name=\"Cy\" color=\"none\"/>\n"
                + "<round num=\"1\"><score player=\"5\" value=\"1\"/></round>\n"
                + "<game name=\"G\" image=\"x\" date_create=\"soon\" date_edit=\"-5\" date_delete=\"later\">\n"
                + "  <player id=\"5\"/><player id=\"bad\"/>\n"
                + "  <round num=\"x\"><score player=\"5\" value=\"4\"/></round>\n"
                + "  <round num=\"2\"><score player=\"5\" value=\"oops\"/><score player=\"?\" value=\"6\"/></round>\n"
                + "</game>\n"
                + "<game name=\"H\" image=\"4\" state=\"2\" date_create=\"1000\" date_edit=\"2000\" date_delete=\"3000\"/>\n"
                + "</root>"));
        assertEquals("Restore completed", snackbar(settings));
        // Ghost is dropped for its non-numeric id; Ann keeps id 5 and "#336699" is stored as
        // -13408615, the signed int of 0xFF336699; Cy's "none" falls back to -1.
        assertEquals("5 -13408615 7 -1 ", rows("SELECT p_id, p_color FROM players"));
        // G's bad image, missing state and bad delete date all fall back to 0, while H keeps 4, 2
        // and 3000.
        assertEquals("0 0 0 4 2 3000 ", rows("SELECT g_image, g_state, g_date_delete FROM games ORDER BY g_pos"));
        assertEquals("1000 2000 ", rows("SELECT g_date_create, g_date_edit FROM games WHERE g_name = 'H'"));
        Game g = db().getGames().get(0);
        // G's "soon" and "-5" both fall back to the current time, so a negative number is not
        // accepted as a date.
        assertTrue(g.dateCreate >= start && g.dateEdit >= start);
        // The game player with id "bad" is kept as -1 rather than dropped.
        assertEquals("5 -1 ", rows("SELECT gp_player FROM game_players ORDER BY gp_pos"));
        // Only two score rows exist: the round numbered "x" and the round outside any game store
        // nothing, while in round 2 "oops" becomes value 0 and player "?" becomes -1 with its 6
        // kept.
        assertEquals(g.id + " 5 2 0 " + g.id + " -1 2 6 ", rows("SELECT s_game, s_player, s_round, s_value FROM score"));
    }

    @Test
    public void feedbackOpensAMailChooserWithTheAppNameAsSubject() {
        SettingsActivity settings = open().get();
        tap(settings, "Send feedback");
        Intent mail = chosen(settings);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject must be the app's name.
        assertEquals("Game Score", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void moreOpensTheAppsStorePage() {
        SettingsActivity settings = open().get();
        tap(settings, "More apps");
        Intent view = chosen(settings);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The store link uses the app's package name.
        assertEquals(Uri.parse("market://details?id=m.green.gamescore"), view.getData());
    }

    @Test
    public void nestedScreenOpensAndBackReturnsToTheMainList() {
        SettingsActivity settings = open().get();
        tap(settings, "Backup and restore");
        // The nested screen's fragment is tagged prefBackupScreen and lists Restore but not Theme.
        assertEquals("prefBackupScreen", shown(settings).getTag());
        assertNotNull(find(shown(settings).getView(), "Restore"));
        assertNull(find(shown(settings).getView(), "Theme"));
        settings.onBackPressed();
        // The first back returns to the main list without finishing; the second back finishes.
        assertFalse(settings.isFinishing());
        assertNotNull(find(shown(settings).getView(), "Theme"));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }
}
