package m.green.gamescore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.Game;
import app.listeners.GameDatabaseHelper;
import app.listeners.PlayerRecord;

import static m.green.gamescore.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The games list jobs of the main screen, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> shown(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (Game g : main.adapter.games) if (g.id > -1) names.add(g.name);
        return names;
    }

    private static int row(MainActivity main, String name) {
        for (int i = 0; i < main.adapter.games.size(); i++) if (name.equals(main.adapter.games.get(i).name)) return i;
        return -1;
    }

    private static View findRow(MainActivity main, int position) {
        final View[] found = new View[1];
        scan(main.recyclerView, main, position, found);
        return found[0];
    }

    private static void scan(View v, MainActivity main, int position, View[] found) {
        if (found[0] != null) return;
        if (v.getId() == R.id.ivMenu || v.getId() == R.id.tvTitle) {
            View rowRoot = (View) v.getParent().getParent();
            if (main.recyclerView.J(rowRoot) != null && main.recyclerView.J(rowRoot).e() == position) {
                found[0] = rowRoot;
                return;
            }
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                scan(((android.view.ViewGroup) v).getChildAt(i), main, position, found);
    }

    private static void click(DialogInterface dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void freshStartShowsEmptyListAndExtendedAddButton() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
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

        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        assertFalse(edit.isFinishing());
        assertTrue(snackbar(edit).startsWith(edit.getString(R.string.txt_required)));

        edit.nameEdit.setText("Poker");
        edit.descriptionEdit.setText("Friday");
        findIcon(edit, 5).performClick();
        for (int id : new int[]{bob, ann}) {
            edit.findViewById(R.id.fabAdd2).performClick();
            edit.findViewById(R.id.fabAdd1).performClick();
            Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
            shadowOf(edit).receiveResult(pick, -1, new Intent().putExtra("player", id));
        }
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ok));
        assertTrue(edit.isFinishing());
        returnResult(edit, main, request);

        assertEquals(Arrays.asList("Poker"), shown(main));
        Game game = main.adapter.games.get(0);
        assertEquals("Friday", game.description);
        assertEquals(5, game.image);
        assertEquals(Arrays.asList(bob, ann), ids(db().getGamePlayers(game.id)));
        assertEquals(View.VISIBLE, main.fabAdd.getVisibility());
    }

    private static View findIcon(EditActivity edit, int index) {
        final View[] found = new View[1];
        scanIcons(edit.iconsView, edit, index, found);
        return found[0];
    }

    private static void scanIcons(View v, EditActivity edit, int index, View[] found) {
        if (found[0] != null) return;
        if (v.getId() == R.id.viewBack && edit.iconsView.J(v) != null && edit.iconsView.J(v).e() == index) {
            found[0] = v;
            return;
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                scanIcons(((android.view.ViewGroup) v).getChildAt(i), edit, index, found);
    }
}
