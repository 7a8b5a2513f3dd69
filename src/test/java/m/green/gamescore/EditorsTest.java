/*
 * Robolectric tests drive the game editor (EditActivity), the players screen (PlayersActivity) and
 * the player editor (PlayerEditActivity) through their real views. They use clicks, long presses,
 * touch drags, menu items and dialog buttons. Each screen is started from an intent carrying the
 * extras the screens pass between them, and a screen's result is handed back to the one that asked
 * for it. This lets whole add, pick, edit and delete paths run end to end. Checks read the
 * adapters' lists, the result intents and the stored players.
 */
package m.green.gamescore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.IconItem;
import app.listeners.PlayerRecord;

import static m.green.gamescore.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The game editor, players screen and player editor jobs, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    /**
     * Reloads MainActivity.allPlayers from the database so the static list holds the players the
     * test has just stored. The intent edits game 5, named Poker, described Friday, with icon 4
     * and the given player ids. setup() then runs the activity through its start lifecycle.
     */
    private static ActivityController<EditActivity> editor(Integer... players) {
        MainActivity.allPlayers = db().getAllPlayers();
        return Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("id", 5).putExtra("name", "Poker")
                .putExtra("description", "Friday").putExtra("image", 4)
                .putIntegerArrayListExtra("players", new ArrayList<>(Arrays.asList(players)))).setup();
    }

    /**
     * Builds any screen from the intent after the same allPlayers reload; a null intent starts it
     * with no extras.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        MainActivity.allPlayers = db().getAllPlayers();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The shadow hands out each started-for-result intent once, so a second call sees the next
     * one. When nothing was started the result is null and reading .intent throws.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Ids of the listed players, without the closing placeholder. */
    private static List<Integer> shown(ArrayList<PlayerRecord> rows) {
        // Assumes at least one row, since an empty list would make subList(0, -1) throw.
        List<Integer> ids = ids(rows);
        return ids.subList(0, ids.size() - 1);
    }

    private static RecyclerView list(Activity a, int id) {
        // Idles the main looper first so that posted layout and adapter updates have run before
        // the list is searched.
        ShadowLooper.idleMainLooper();
        return a.findViewById(id);
    }

    /** The row at the position: a player row's item view, or an icon row's viewBack. */
    private static View row(View v, RecyclerView rv, int position, int childId) {
        // When asked for viewMain, the match is lifted to its parent, the row's item view; icon
        // rows are returned as found.
        View item = childId == R.id.viewMain && v.getParent() instanceof View ? (View) v.getParent() : v;
        // A view counts only when the holder containing it sits at the asked adapter position, so
        // a row rebound for another position is not taken.
        if (v.getId() == childId && rv.findContainingViewHolder(item) != null && rv.findContainingViewHolder(item).getAdapterPosition() == position) return item;
        // The search is depth-first in child order; the first hit wins, and null comes back when
        // nothing qualifies.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), rv, position, childId);
            if (found != null) return found;
        }
        return null;
    }

    private static View row(RecyclerView rv, int position) {
        return row(rv, rv, position, R.id.viewMain);
    }

    /** Long-presses a row, moves the finger over another (none when to == from) and lifts it. */
    private static void drag(RecyclerView rv, int from, int to) {
        // The long press starts the drag on the source row before any touch is sent.
        row(rv, from).performLongClick();
        View target = row(rv, to);
        int[] a = new int[2], b = new int[2];
        rv.getLocationInWindow(a);
        target.getLocationInWindow(b);
        // The finger lands on the centre of the target row, in RecyclerView coordinates. For
        // example, a list at window y 100 and a target at y 300 with height 80 give y = 300 - 100
        // + 40 = 240.
        float x = b[0] - a[0] + target.getWidth() / 2f, y = b[1] - a[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // With to == from no move is sent, so the gesture is a plain long press that leaves the
        // row selected.
        if (to != from) rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so that the drop's adapter and database work has run before the checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses yes on the newest dialog and idles the looper so that the listener's work has
     * finished.
     */
    private static void confirm() {
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Game editor

    @Test
    public void gameEditorPicksOneIconAndAPlayerFromThePickerAndReturnsAll() {
        // Cid is already in the game, so the picker lists only Ann and Bob, and the picked Bob is
        // added after Cid.
        int ann = player("Ann", 1), bob = player("Bob", 2), cid = player("Cid", 3);
        EditActivity edit = editor(cid).get();
        // Clicking icon 7 sets imageIndex, and the loop below checks that it is the only icon
        // marked selected.
        row(edit.iconsView, edit.iconsView, 7, R.id.viewBack).performClick();
        assertEquals(7, edit.imageIndex);
        for (IconItem icon : edit.iconAdapter.icons) assertEquals(icon.imageIndex == 7, icon.selected);

        edit.addFab.performClick();
        Intent pick = started(edit);
        // The editor opens the picker to select a player and read only, not to edit.
        assertTrue(pick.getBooleanExtra("select_mode", false) && pick.getBooleanExtra("read_only", false));
        // The picker is started from the very intent the editor sent, extras included.
        PlayersActivity picker = start(PlayersActivity.class, pick);
        assertEquals(Arrays.asList(ann, bob), shown(picker.adapter.players));
        // Row 1 is Bob, and a tap in select mode finishes the picker with that player.
        row(list(picker, R.id.recyclerView), 1).performClick();
        assertTrue(picker.isFinishing());
        returnResult(picker, edit, pick);
        assertEquals(Arrays.asList(cid, bob), shown(edit.playerAdapter.players));

        edit.nameEdit.setText("Rummy");
        // OK returns the passed id and description, the typed name and the picked icon 7, with the
        // players in list order.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(Arrays.asList(5, "Rummy", "Friday", 7), Arrays.asList(result.getIntExtra("id", 0),
                result.getStringExtra("name"), result.getStringExtra("description"), result.getIntExtra("image", 0)));
        assertEquals(Arrays.asList(cid, bob), result.getIntegerArrayListExtra("players"));
    }

    @Test
    public void gameEditorAtTenPlayersShowsMessageInsteadOfPicker() {
        // Ten players are already in the game, so the add button must start nothing and show
        // msg_players_limit.
        Integer[] ids = new Integer[10];
        for (int i = 0; i < 10; i++) ids[i] = player("P" + i, i);
        EditActivity edit = editor(ids).get();
        edit.addFab.performClick();
        // The raw shadow call is used because started() would throw on the null that proves no
        // screen opened.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        assertEquals(edit.getString(R.string.msg_players_limit), snackbar(edit));
    }

    @Test
    public void gameEditorRemoveButtonTakesThePlayerOut() {
        int ann = player("Ann", 1), bob = player("Bob", 2), cid = player("Cid", 3);
        EditActivity edit = editor(ann, bob, cid).get();
        // The close button of row 1 removes Bob from both the shown list and playerIds, keeping
        // Ann then Cid.
        row(list(edit, R.id.rvPlayers), 1).findViewById(R.id.ivClose).performClick();
        assertEquals(Arrays.asList(ann, cid), shown(edit.playerAdapter.players));
        assertEquals(Arrays.asList(ann, cid), edit.playerIds);
    }

    @Test
    public void gameEditorDragReordersAndRotationKeepsTheChoices() {
        int ann = player("Ann", 1), bob = player("Bob", 2), cid = player("Cid", 3);
        ActivityController<EditActivity> controller = editor(ann, bob, cid);
        EditActivity edit = controller.get();
        // Dropping row 0 onto row 2 moves Ann to the end, so [Ann, Bob, Cid] becomes [Bob, Cid,
        // Ann]; the second drag undoes it.
        drag(list(edit, R.id.rvPlayers), 0, 2);
        assertEquals(Arrays.asList(bob, cid, ann), edit.playerIds);
        drag(list(edit, R.id.rvPlayers), 2, 0);
        assertEquals(Arrays.asList(ann, bob, cid), edit.playerIds);
        drag(list(edit, R.id.rvPlayers), 0, 2);
        row(edit.iconsView, edit.iconsView, 9, R.id.viewBack).performClick();
        edit.nameEdit.setText("Rummy");

        // Switching to landscape and recreating checks that the typed name, icon 9 and the dragged
        // order survive a configuration change.
        RuntimeEnvironment.setQualifiers("+land");
        edit = controller.recreate().get();
        assertEquals("Rummy", edit.nameEdit.getText().toString());
        assertTrue(edit.iconAdapter.icons.get(9).selected);
        assertEquals(Arrays.asList(bob, cid, ann), shown(edit.playerAdapter.players));
    }

    @Test
    public void loadSelectedPlayersKeepsTheIdOrderAndDropsUnknownIds() {
        int ann = player("Ann", 1), bob = player("Bob", 2);
        // 99 matches no stored player, so it is dropped, while Bob and Ann keep the passed order.
        // Ann's order field then equals her index, 1.
        EditActivity edit = editor(bob, 99, ann).get();
        assertEquals(Arrays.asList(bob, ann), shown(edit.playerAdapter.players));
        assertEquals(1, edit.playerAdapter.players.get(1).order);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        assertEquals(Arrays.asList(bob, ann), shadowOf(edit).getResultIntent().getIntegerArrayListExtra("players"));
    }

    // Players screen

    @Test
    public void playersListShowsStoredOrderAndSearchesByName() {
        int ann = player("Ann", 1), bob = player("Bob", 2), rob = player("Rob", 3);
        // The first stored player is Ann, and raising her order to 9 shows that the list follows
        // stored order rather than insertion order.
        PlayerRecord moved = db().getAllPlayers().get(0);
        moved.order = 9;     // Ann last
        db().updatePlayer(moved);
        // Set before the screen starts, because the search view is used below.
        MainActivity.showSearch = true;
        PlayersActivity screen = start(PlayersActivity.class, null);
        assertEquals(Arrays.asList(bob, rob, ann), shown(screen.adapter.players));
        // OB matches both Bob and Rob, with case ignored.
        screen.searchView.setQuery("OB", false);
        assertEquals(Arrays.asList(bob, rob), shown(screen.adapter.players));
    }

    @Test
    public void filterPlayersLeavesOutExcludedIdsAndMatchesTheQuery() {
        int ann = player("Ann", 1), bob = player("Bob", 2), rob = player("Rob", 3);
        // The players extra lists ids to leave out, so Bob is hidden. The query b then keeps only
        // Rob, because Bob is already excluded.
        PlayersActivity screen = start(PlayersActivity.class, new Intent().putIntegerArrayListExtra("players", new ArrayList<>(Arrays.asList(bob))));
        assertEquals(Arrays.asList(ann, rob), shown(screen.adapter.players));
        screen.searchQuery = "b";
        screen.filterPlayers();
        assertEquals(Arrays.asList(rob), shown(screen.adapter.players));
    }

    @Test
    public void playersAddButtonOpensEditorWithNextPaletteColourAndStoresAtEnd() {
        player("Ann", 1);
        // The new colour follows the player count. One stored player gives palette[1], and the
        // next test shows that as many players as palette entries wrap back to palette[0].
        int[] palette = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.new_items_colors);
        PlayersActivity screen = start(PlayersActivity.class, null);
        screen.findViewById(R.id.fabAdd).performClick();
        Intent request = started(screen);
        assertEquals(palette[1], request.getIntExtra("color", 0));
        PlayerEditActivity add = start(PlayerEditActivity.class, request);
        add.nameEdit.setText("Eve");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        returnResult(add, screen, request);
        // Eve is stored after Ann, at index 1, with the colour the request offered.
        PlayerRecord eve = db().getAllPlayers().get(1);
        assertEquals(Arrays.asList("Eve", palette[1]), Arrays.asList(eve.name, eve.color));
        assertEquals(eve.id, (int) shown(screen.adapter.players).get(1));
    }

    @Test
    public void newPlayerColourWrapsAroundThePalette() {
        int[] palette = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.new_items_colors);
        for (int i = 0; i < palette.length; i++) player("P" + i, i);
        PlayersActivity screen = start(PlayersActivity.class, null);
        screen.findViewById(R.id.fabAdd).performClick();
        assertEquals(palette[0], started(screen).getIntExtra("color", 0));
    }

    @Test
    public void playersTapOpensEditorFilledInAndOkStoresTheChange() {
        player("Ann", 1);
        // 0xff00ff00 is shown as #00FF00, six hex digits with the alpha left out.
        int bob = player("Bob", 0xff00ff00);
        PlayersActivity screen = start(PlayersActivity.class, null);
        row(list(screen, R.id.recyclerView), 1).performClick();
        Intent request = started(screen);
        PlayerEditActivity edit = start(PlayerEditActivity.class, request);
        assertEquals("Bob", edit.nameEdit.getText().toString());
        assertEquals("#00FF00", edit.colorEdit.getText().toString());
        edit.nameEdit.setText("Bobby");
        // #010203 is stored as 0xff010203, opaque again.
        edit.colorEdit.setText("#010203");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        returnResult(edit, screen, request);
        PlayerRecord stored = db().getAllPlayers().get(1);
        assertEquals(Arrays.asList(bob, "Bobby", 0xff010203), Arrays.asList(stored.id, stored.name, stored.color));
        assertEquals("Bobby", screen.adapter.players.get(1).name);
    }

    @Test
    public void playersLongPressSelectsAndTheBarEditsOneOrDeletesTheSelectedAfterConfirm() {
        int ann = player("Ann", 1), bob = player("Bob", 2), cid = player("Cid", 3);
        PlayersActivity screen = start(PlayersActivity.class, null);
        RecyclerView rv = list(screen, R.id.recyclerView);
        // A drag with from == to is only a long press on Bob, which starts selection with a count
        // of 1.
        drag(rv, 1, 1);
        assertTrue(screen.editorMode);
        assertEquals("1", screen.actionMode.frameworkMode.getTitle().toString());
        screen.actionMode.frameworkMode.getMenu().performIdentifierAction(R.id.menu_edit, 0);
        assertEquals(bob, started(screen).getIntExtra("id", 0));

        row(rv, 2).performClick();
        // With two players selected, edit is hidden because it serves one player only.
        assertFalse(screen.actionMode.frameworkMode.getMenu().findItem(R.id.menu_edit).isVisible());
        screen.actionMode.frameworkMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // Nothing is deleted until the dialog's yes.
        assertEquals(Arrays.asList(ann, bob, cid), ids(db().getAllPlayers()));
        confirm();
        assertEquals(Arrays.asList(ann), ids(db().getAllPlayers()));
        // The confirmed delete ends the action mode.
        assertNull(screen.actionMode);
    }

    @Test
    public void playersRowPopupEditsOrDeletesThatPlayer() {
        int ann = player("Ann", 1), bob = player("Bob", 2);
        PlayersActivity screen = start(PlayersActivity.class, null);
        RecyclerView rv = list(screen, R.id.recyclerView);
        row(rv, 1).findViewById(R.id.ivMenu).performClick();
        // In the row popup, item 0 is edit and item 1 is delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals("Bob", started(screen).getStringExtra("name"));
        row(rv, 1).findViewById(R.id.ivMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
        confirm();
        assertEquals(Arrays.asList(ann), ids(db().getAllPlayers()));
        assertEquals(Arrays.asList(ann), shown(screen.adapter.players));
        // Ann remains, so the empty view stays hidden; after she is deleted it shows.
        assertEquals(View.GONE, screen.findViewById(R.id.flEmpty).getVisibility());
        row(rv, 0).findViewById(R.id.ivMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
        confirm();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flEmpty).getVisibility());
    }

    @Test
    public void playersDragThatMovesStoresTheOrder() {
        int ann = player("Ann", 1), bob = player("Bob", 2), cid = player("Cid", 3);
        PlayersActivity screen = start(PlayersActivity.class, null);
        // A drag that really moves a row stores the new order and does not leave selection mode
        // on.
        drag(list(screen, R.id.recyclerView), 0, 2);
        assertEquals(Arrays.asList(bob, cid, ann), ids(db().getAllPlayers()));
        assertFalse(screen.editorMode);
        drag(list(screen, R.id.recyclerView), 2, 0);
        assertEquals(Arrays.asList(ann, bob, cid), ids(db().getAllPlayers()));
    }

    // Player editor

    @Test
    public void playerEditorTakesColourFromHexBarsAndSwatchWithThePreviewFollowing() {
        // Focus is moved off the colour field before the seek bar is checked, the point at which
        // the typed text is taken.
        PlayerEditActivity edit = start(PlayerEditActivity.class, new Intent().putExtra("id", 3).putExtra("name", "Ann").putExtra("color", 0xff336699));
        edit.colorEdit.requestFocus();
        edit.colorEdit.setText("#102030");
        edit.nameEdit.requestFocus();
        // 0x10 is the red part of #102030.
        assertEquals(0x10, edit.redSeek.getProgress());

        edit.redSeek.setProgress(0xff);
        // Moving the red bar to 0xff rewrites the text to #FF2030 and repaints the preview with
        // the opaque 0xffff2030.
        assertEquals("#FF2030", edit.colorEdit.getText().toString());
        assertEquals(0xffff2030, ((GradientDrawable) edit.colorPreview.getDrawable()).getColor().getDefaultColor());

        // This is the fifth swatch of the first row of llColors, and its tag holds the colour it
        // sets.
        View swatch = ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.llColors)).getChildAt(0)).getChildAt(4);
        swatch.performClick();
        int picked = (Integer) swatch.getTag();
        // %06X of the low 24 bits gives, for 0xff336699, the text #336699.
        assertEquals(String.format("#%06X", picked & 0xFFFFFF), edit.colorEdit.getText().toString());
        assertEquals(Color.green(picked), edit.greenSeek.getProgress());
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(Arrays.asList(3, "Ann", picked), Arrays.asList(result.getIntExtra("id", 0), result.getStringExtra("name"), result.getIntExtra("color", 0)));
    }

    @Test
    public void colourTextThatIsNoColourKeepsThePreviousColour() {
        PlayerEditActivity edit = start(PlayerEditActivity.class, new Intent().putExtra("id", 3).putExtra("name", "Ann").putExtra("color", 0xff336699));
        edit.colorEdit.requestFocus();
        // zzz is no colour, so leaving the field restores #336699.
        edit.colorEdit.setText("zzz");
        edit.nameEdit.requestFocus();
        assertEquals("#336699", edit.colorEdit.getText().toString());
        // 336699x is left in the field at OK, and the result still carries the previous
        // 0xff336699.
        edit.colorEdit.setText("336699x");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        assertEquals(0xff336699, shadowOf(edit).getResultIntent().getIntExtra("color", 0));
    }

    @Test
    public void playerEditorRefusesAnEmptyNameButLocksItForMinus1000() {
        // An empty name keeps the editor open with a message that starts with txt_required.
        PlayerEditActivity edit = start(PlayerEditActivity.class, new Intent().putExtra("id", 3).putExtra("name", ""));
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        assertFalse(edit.isFinishing());
        assertTrue(snackbar(edit).startsWith(edit.getString(R.string.txt_required)));

        // Id -1000 disables the name field. OK then finishes and returns an empty name, although
        // Total was passed.
        PlayerEditActivity locked = start(PlayerEditActivity.class, new Intent().putExtra("id", -1000).putExtra("name", "Total"));
        assertFalse(locked.nameEdit.isEnabled());
        locked.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        assertTrue(locked.isFinishing());
        assertEquals("", shadowOf(locked).getResultIntent().getStringExtra("name"));
    }
}
