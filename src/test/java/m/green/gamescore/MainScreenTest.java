/*
 * Robolectric tests drive MainActivity's games list through its real views: the splash start,
 * adding and editing games through EditActivity, long-press selection, and the action bar. They
 * also cover archive, trash and delete, the trash purge, the sort dialog, drag reordering, search,
 * the drawer and the row popup. Games and players are stored before the screen starts, and
 * MainActivity.games, the adapter and the database are read back after each step. Static flags
 * such as confirmDelete and fields such as sortOrder and navId are set by the tests where a path
 * depends on them.
 */
package m.green.gamescore;

import android.app.AlertDialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.Game;
import app.listeners.GameDatabaseHelper;

import static m.green.gamescore.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The games list jobs of the main screen, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs MainActivity through setup(), so it starts with whatever games and players the test
     * stored before.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> shown(MainActivity main) {
        List<String> names = new ArrayList<>();
        // Rows with a negative id are the closing placeholder and are left out, so only real games
        // are named, in adapter order.
        for (Game g : main.adapter.games) if (g.id > -1) names.add(g.name);
        return names;
    }

    /**
     * Index of the first row with that name, or -1 when there is none.
     */
    private static int row(MainActivity main, String name) {
        for (int i = 0; i < main.adapter.games.size(); i++) if (name.equals(main.adapter.games.get(i).name)) return i;
        return -1;
    }

    /** The row holder showing the game of that name. */
    static GameAdapter.GameViewHolder holder(MainActivity main, String name) {
        // Finds the title view showing the name, then the holder containing it, so the row must be
        // bound on screen.
        View title = find(main.recyclerView, R.id.tvTitle, name);
        return (GameAdapter.GameViewHolder) main.recyclerView.findContainingViewHolder(title);
    }

    static View find(View v, int id, String text) {
        // A view matches on its id and, when text is given, only if it is a TextView whose text is
        // exactly that text; null text takes any view with the id.
        if (v.getId() == id && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void freshStartShowsEmptyListAndExtendedAddButton() {
        // The splash starts MainActivity and finishes itself, and MainActivity is then built from
        // that very intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // With no games, the empty view and the extended add button show while the small one stays
        // hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.VISIBLE, main.fabAddExtended.getVisibility());
        assertEquals(View.GONE, main.fabAdd.getVisibility());
    }

    @Test
    public void addGameFromEditorStoresItWithItsPlayersInOrder() {
        int ann = player("Ann", 0xffff0000);
        int bob = player("Bob", 0xff00ff00);
        MainActivity main = start();
        main.fabAddExtended.performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), request.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, request).setup().get();

        // OK with no name keeps the editor open and shows the required message.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        assertFalse(edit.isFinishing());
        assertTrue(snackbar(edit).startsWith(edit.getString(R.string.txt_required)));

        edit.nameEdit.setText("Poker");
        edit.descriptionEdit.setText("Friday");
        findIcon(edit, 5).performClick();
        for (int id : new int[]{bob, ann}) {
            // Whichever add button is visible is pressed. The result code -1 is RESULT_OK, and the
            // picked player's id travels under player.
            edit.findViewById(edit.addFab.getVisibility() == View.VISIBLE ? R.id.fabAdd1 : R.id.fabAdd2).performClick();
            Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
            shadowOf(edit).receiveResult(pick, -1, new Intent().putExtra("player", id));
        }
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        assertTrue(edit.isFinishing());
        // The editor's result is handed back to the main screen for the request it answers.
        returnResult(edit, main, request);

        assertEquals(Arrays.asList("Poker"), shown(main));
        Game game = main.adapter.games.get(0);
        assertEquals("Friday", game.description);
        assertEquals(5, game.image);
        // The game's players are stored in the order they were added: Bob, then Ann.
        assertEquals(Arrays.asList(bob, ann), ids(db().getGamePlayers(game.id)));
        // Once a game is listed, the small add button shows.
        assertEquals(View.VISIBLE, main.fabAdd.getVisibility());
    }

    private static Intent startedForResult(MainActivity main) {
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * Runs an action bar item as if tapped, then idles the looper so its work has finished.
     */
    private static void action(MainActivity main, int id) {
        main.actionMode.frameworkMode.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the newest dialog, then lets queued work run.
     */
    private static void yes() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOpensTheGamesScores() {
        int id = game("Chess", 0, 0);
        MainActivity main = start();
        // A plain tap outside selection opens ScoreActivity with the game's id under game.
        holder(main, "Chess").root.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("game", -1));
    }

    @Test
    public void longPressSelectsAndTheActionBarFollowsTheCount() {
        game("Chess", 0, 0);
        game("Go", 0, 0);
        MainActivity main = start();
        main.sortOrder = 0;
        holder(main, "Chess").root.performLongClick();
        assertTrue(main.editorMode);
        // The action bar title is the number of selected games.
        assertEquals("1", main.actionMode.frameworkMode.getTitle().toString());
        assertTrue(main.actionMode.frameworkMode.getMenu().findItem(R.id.menu_edit).isVisible());
        assertTrue(main.actionMode.frameworkMode.getMenu().findItem(R.id.menu_archive).isVisible());
        assertFalse(main.actionMode.frameworkMode.getMenu().findItem(R.id.menu_restore).isVisible());
        // A tap while selecting toggles the row: adding Go makes 2, and tapping it again makes 1.
        holder(main, "Go").root.performClick();
        assertEquals("2", main.actionMode.frameworkMode.getTitle().toString());
        // Edit and copy show for one selected game only.
        assertFalse(main.actionMode.frameworkMode.getMenu().findItem(R.id.menu_edit).isVisible());
        assertFalse(main.actionMode.frameworkMode.getMenu().findItem(R.id.menu_copy).isVisible());
        holder(main, "Go").root.performClick();
        assertEquals("1", main.actionMode.frameworkMode.getTitle().toString());
    }

    @Test
    public void editFromTheActionBarUpdatesTheGameAndItsPlayers() {
        int ann = player("Ann", 1), bob = player("Bob", 2);
        int id = game("Chess", 0, 0);
        db().addGamePlayer(id, bob, 0);
        db().addGamePlayer(id, ann, 1);
        MainActivity main = start();
        main.sortOrder = 0;
        holder(main, "Chess").root.performLongClick();
        // The edit request carries the stored description and image and the game's player ids in
        // their stored positions, Bob then Ann.
        action(main, R.id.menu_edit);
        Intent request = startedForResult(main);
        assertEquals(id, request.getIntExtra("id", 0));
        assertEquals("Chess notes", request.getStringExtra("description"));
        assertEquals(3, request.getIntExtra("image", 0));
        assertEquals(Arrays.asList(bob, ann), request.getIntegerArrayListExtra("players"));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, request).setup().get();
        assertEquals("Chess", edit.nameEdit.getText().toString());
        edit.nameEdit.setText("Blitz");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        returnResult(edit, main, request);
        assertEquals(Arrays.asList("Blitz"), shown(main));
        // Returning from the edit ends selection.
        assertFalse(main.editorMode);
        assertEquals(Arrays.asList(bob, ann), ids(db().getGamePlayers(id)));
    }

    @Test
    public void copyMakesANewGameWithTheSameContent() {
        int ann = player("Ann", 1);
        int id = game("Chess", 0, 0);
        db().addGamePlayer(id, ann, 0);
        MainActivity main = start();
        main.sortOrder = 0;
        holder(main, "Chess").root.performLongClick();
        action(main, R.id.menu_copy);
        Intent request = startedForResult(main);
        // Copy sends id -1, so the editor's OK creates a new game with the same description, icon
        // and players.
        assertEquals(-1, request.getIntExtra("id", 0));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, request).setup().get();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        returnResult(edit, main, request);
        assertEquals(Arrays.asList("Chess", "Chess"), shown(main));
        Game copy = MainActivity.games.get(MainActivity.games.size() - 1);
        assertNotEquals(id, copy.id);
        assertEquals("Chess notes", copy.description);
        assertEquals(3, copy.image);
        assertEquals(Arrays.asList(ann), ids(db().getGamePlayers(copy.id)));
    }

    @Test
    public void archiveRestoreTrashAndDeleteMoveTheGameBetweenViews() {
        game("Chess", 0, 0);
        MainActivity main = start();
        main.sortOrder = 0;
        holder(main, "Chess").root.performLongClick();
        // Archive takes the game out of the games view and reports the move.
        action(main, R.id.menu_archive);
        assertTrue(shown(main).isEmpty());
        assertEquals(main.getString(R.string.msg_items_moved_to_archive), snackbar(main));

        // Setting navId and refreshing shows the archive, where restore puts the state back to 0.
        main.navId = 1;
        main.refreshUi();
        holder(main, "Chess").root.performLongClick();
        action(main, R.id.menu_restore);
        assertEquals(0, MainActivity.games.get(0).state);

        main.navId = 0;
        main.refreshUi();
        // With confirmDelete off, delete in the games view moves the game to the trash at once, as
        // state 2.
        MainActivity.confirmDelete = false;
        holder(main, "Chess").root.performLongClick();
        action(main, R.id.menu_delete);
        assertEquals(2, MainActivity.games.get(0).state);
        assertEquals(main.getString(R.string.msg_items_moved_to_trash), snackbar(main));

        main.navId = 2;
        main.refreshUi();
        holder(main, "Chess").root.performLongClick();
        // In the trash, delete asks first with a title naming the one game, and yes removes the
        // row from the database.
        action(main, R.id.menu_delete);
        assertEquals(main.getString(R.string.msg_game_delete, "Chess"), shadowOf((AlertDialog) latestDialog()).getTitle().toString());
        yes();
        assertTrue(db().getGames().isEmpty());
        assertEquals(main.getString(R.string.msg_items_deleted), snackbar(main));
    }

    @Test
    public void trashAsksFirstWhenConfirmDeleteIsOn() {
        game("Chess", 0, 0);
        MainActivity main = start();
        main.sortOrder = 0;
        MainActivity.confirmDelete = true;
        holder(main, "Chess").root.performLongClick();
        action(main, R.id.menu_delete);
        // The state stays 0 until yes is pressed.
        assertEquals(0, db().getGames().get(0).state);
        yes();
        assertEquals(2, db().getGames().get(0).state);
    }

    @Test
    public void clearTrashDeletesOnlyTrashedGames() {
        game("Chess", 0, 0);
        // Go is trashed now, and clear trash must remove only that state-2 row.
        game("Go", 2, MainActivity.currentTimeMillis());
        MainActivity main = start();
        main.navId = 2;
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_clear_trash));
        yes();
        assertEquals(1, db().getGames().size());
        assertEquals("Chess", db().getGames().get(0).name);
        assertEquals(main.getString(R.string.msg_items_clear), snackbar(main));
    }

    @Test
    public void startPurgesGamesTrashedMoreThanThirtyDaysAgo() {
        // The two trashed games sit one minute either side of 30 days: Old is purged, Recent
        // stays, and the archived game stays even at 90 days.
        long day = 86_400_000L, now = MainActivity.currentTimeMillis();
        game("Old", 2, now - 30 * day - 60_000);
        game("Recent", 2, now - 30 * day + 60_000);
        game("Archived", 1, now - 90 * day);
        // The flag is written to the default preferences file before start, so the launch already
        // sees it on.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putBoolean("prefTrashAutoDelete", true).commit();
        start();
        List<String> left = new ArrayList<>();
        for (Game g : db().getGames()) left.add(g.name);
        assertEquals(Arrays.asList("Recent", "Archived"), left);
    }

    @Test
    public void sortDialogOrdersTheListAndKeepsTheChoice() {
        game("b", 0, 0);
        game("C", 0, 0);
        game("a", 0, 0);
        MainActivity main = start();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        assertEquals(4, dialog.getListView().getCount());
        // There are four sort entries, and the one checked at start is 2, manual order.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        // Picking entry 0 sorts by name ignoring case, giving a, b, C, and stores 0 as text under
        // prefGamesSort.
        shadowOf(dialog.getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b", "C"), shown(main));
        assertEquals("0", main.prefs.getString("prefGamesSort", ""));
    }

    @Test
    public void dragInManualOrderStoresTheNewPositions() {
        game("One", 0, 0);
        game("Two", 0, 0);
        game("Three", 0, 0);
        MainActivity main = start();
        // Order is manual at start, so the long press on Three selects it and a drag can move it.
        holder(main, "Three").root.performLongClick();
        assertTrue(main.editorMode);
        // A drag passes over each row on its way, as a finger does.
        moveOver(main, holder(main, "Two").root, MotionEvent.ACTION_MOVE);
        moveOver(main, holder(main, "One").root, MotionEvent.ACTION_MOVE);
        // The drop puts Three first and ends selection, and the positions are stored so the
        // database reads in the same order.
        moveOver(main, holder(main, "One").root, MotionEvent.ACTION_UP);
        assertFalse(main.editorMode);
        assertEquals(Arrays.asList("Three", "One", "Two"), shown(main));
        List<String> stored = new ArrayList<>();
        for (Game g : db().getGames()) stored.add(g.name);
        assertEquals(Arrays.asList("Three", "One", "Two"), stored);
        // In the two-column grid a drag up one row jumps two places.
        holder(main, "Two").root.performLongClick();
        moveOver(main, holder(main, "Three").root, MotionEvent.ACTION_MOVE);
        moveOver(main, holder(main, "Three").root, MotionEvent.ACTION_UP);
        // Two moves up from the third place put Two first, and the stored order follows.
        assertEquals(Arrays.asList("Two", "Three", "One"), shown(main));
        stored.clear();
        for (Game g : db().getGames()) stored.add(g.name);
        assertEquals(Arrays.asList("Two", "Three", "One"), stored);
    }

    @Test
    public void searchFiltersTheViewByNameIgnoringCase() {
        game("Poker", 0, 0);
        game("Chess", 0, 0);
        game("Strip poker", 1, 0);
        MainActivity main = start();
        // POK matches Poker only, because Strip poker is archived and so not in the games view.
        main.searchView.setQuery("POK", false);
        assertEquals(Arrays.asList("Poker"), shown(main));
    }

    @Test
    public void drawerSwitchesViewsAndOpensPlayersAndSettings() {
        game("Chess", 1, 0);
        MainActivity main = start();
        // pick clicks the drawer view whose text is the item's title; id -1 is View.NO_ID, the id
        // of views that have none.
        pick(main, R.string.menu_archive);
        assertEquals(main.getString(R.string.menu_archive), main.toolbar.getSubtitle().toString());
        assertEquals(Arrays.asList("Chess"), shown(main));
        // Outside the games view, the extended add button is hidden.
        assertEquals(View.GONE, main.fabAddExtended.getVisibility());
        pick(main, R.string.menu_trash);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llEmpty).getVisibility());
        pick(main, R.string.menu_players);
        assertEquals(PlayersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pick(main, R.string.menu_settings);
        Intent settings = startedForResult(main);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        main.prefs.edit().putString("prefTheme", "0").commit();
        // The result code 0 is RESULT_CANCELED, yet the returned screen still rereads prefTheme
        // into MainActivity.theme.
        shadowOf(main).receiveResult(settings, 0, null);
        assertEquals("0", MainActivity.theme);
    }

    @Test
    public void rowMenuButtonTogglesInSelectionElseOpensThePopupForThatGame() {
        game("Chess", 0, 0);
        int go = game("Go", 0, 0);
        MainActivity main = start();
        main.sortOrder = 0;
        // Outside selection, the row's menu button opens its popup, where item 0 edits that game.
        holder(main, "Go").menuButton.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        Intent request = startedForResult(main);
        assertEquals(go, request.getIntExtra("id", 0));
        assertEquals("Go", request.getStringExtra("name"));
        holder(main, "Go").menuButton.performClick();
        // Popup item 2 archives Go, so it leaves the view and its stored state becomes 1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(2);
        assertEquals(Arrays.asList("Chess"), shown(main));
        assertEquals(1, db().getGames().get(1).state);

        holder(main, "Chess").root.performLongClick();
        // During selection, the menu button toggles the row instead, so Chess is deselected and
        // the count drops to 0.
        holder(main, "Chess").menuButton.performClick();
        assertEquals(0, main.countSelected());
    }

    @Test
    public void filterGamesKeepsTheViewsStateAndMatchingNamesThenThePlaceholder() {
        game("Poker", 0, 0);
        game("Old poker", 1, 0);
        game("Bin", 2, 0);
        MainActivity main = start();
        main.navId = 1;
        // filterGames keeps rows of the view's state whose names match the query, and a
        // negative-id placeholder closes the list.
        main.searchQuery = "";
        main.filterGames();
        assertEquals(Arrays.asList("Old poker"), shown(main));
        assertTrue(main.adapter.games.get(main.adapter.games.size() - 1).id < 0);
        main.navId = 2;
        main.searchQuery = "POKER";
        main.filterGames();
        assertTrue(shown(main).isEmpty());
        // No trashed name contains POKER, which leaves only the placeholder.
        assertEquals(1, main.adapter.games.size());
    }

    @Test
    public void gamePositionsAreRowOrderAndTheLastPositionCoversTheRowCount() {
        GameDatabaseHelper db = db();
        assertEquals(0, db.getLastGamePosition());
        // Games saved at positions 0, 0, 1 are stored as 0, 1, 2. getLastGamePosition gives 2 for
        // three games and 0 for none.
        for (int pos : new int[]{0, 0, 1}) db.saveGame(new Game(-1, "g" + pos, "", 0, pos, 0, 0, 0, 0));
        assertEquals(2, db.getLastGamePosition());
        List<Integer> positions = new ArrayList<>();
        for (Game g : db.getGames()) positions.add(g.position);
        assertEquals(Arrays.asList(0, 1, 2), positions);
    }

    @Test
    public void deleteMessageNamesOneGameElseSpeaksOfMany() {
        game("Chess", 0, 0);
        game("Go", 0, 0);
        MainActivity main = start();
        String many = main.getString(R.string.msg_games_delete);
        // With nothing selected the many-games text is used, and one selected game is named.
        assertEquals(many, main.buildDeleteMessage(null));
        main.adapter.games.get(1).selected = true;
        assertEquals(main.getString(R.string.msg_game_delete, main.adapter.games.get(1).name), main.buildDeleteMessage(null));
        // A passed game is named even when it is not selected, while two selected games bring back
        // the many-games text.
        assertEquals(main.getString(R.string.msg_game_delete, "X"), main.buildDeleteMessage(new Game(5, "X", "", 0, 0, 0, 0, 0, 0)));
        main.adapter.games.get(0).selected = true;
        assertEquals(many, main.buildDeleteMessage(null));
    }

    private static void moveOver(MainActivity main, View row, int action) {
        int[] rv = new int[2], target = new int[2];
        main.recyclerView.getLocationInWindow(rv);
        row.getLocationInWindow(target);
        // The touch lands on the centre of the row, in RecyclerView coordinates.
        float x = target[0] - rv[0] + row.getWidth() / 2f, y = target[1] - rv[1] + row.getHeight() / 2f;
        // The event goes straight to onTouchEvent rather than being dispatched, and a move
        // followed by an up on the same row ends the drag.
        main.recyclerView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(MainActivity main, int title) {
        find(main.findViewById(R.id.nav_view), -1, main.getString(title)).performClick();
    }

    private static View findIcon(EditActivity edit, int index) {
        final View[] found = new View[1];
        scanIcons(edit.iconsView, edit, index, found);
        return found[0];
    }

    private static void scanIcons(View v, EditActivity edit, int index, View[] found) {
        // The search stops once a view is found, so the first match is kept.
        if (found[0] != null) return;
        // An icon's viewBack counts only at the asked adapter position, so a recycled row is
        // skipped.
        if (v.getId() == R.id.viewBack && edit.iconsView.findContainingViewHolder(v) != null && edit.iconsView.findContainingViewHolder(v).getAdapterPosition() == index) {
            found[0] = v;
            return;
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                scanIcons(((android.view.ViewGroup) v).getChildAt(i), edit, index, found);
    }
}
