/*
 * Drives the game score screen and the round screen under Robolectric and checks what they show,
 * which activities they start and what ends up in the database. Every test calls seed first. seed
 * writes two players, one game, the game's player order and any scores, then brings up the main
 * screen and drains the activities it started. The score and round helpers open the two screens
 * for that game. The view helpers find views by id across the whole window, read their text, tap
 * them or press dialog buttons, and stored reads values back through db().
 */
package m.green.gamescore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.listeners.PlayerScore;
import app.listeners.ScoreAccumulator;

import static android.content.DialogInterface.*;
import static m.green.gamescore.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The score screen and round screen jobs, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRoundTest {
    /**
     * Ids returned when seed creates Ann, Bob and the game; each helper and test uses them.
     */
    int ann, bob, game;
    MainActivity main;

    /** Ann and Bob play "Poker" (in the given state); the main screen is up. */
    void seed(int state, int... annBobRounds) {
        // Colours are full ARGB ints, so the ColorDrawable checks compare them unchanged, for
        // example red for Ann and green for Bob.
        ann = player("Ann", 0xffff0000);
        bob = player("Bob", 0xff00ff00);
        // The state decides which actions the screens offer: the tests use 0 for an active game, 1
        // for archived and 2 for trash.
        game = game("Poker", state, MainActivity.currentTimeMillis());
        // The last argument is the player's position, so Ann comes before Bob in headers and rows.
        db().addGamePlayer(game, ann, 0);
        db().addGamePlayer(game, bob, 1);
        // The varargs are read as triples of round id, Ann's score and Bob's score. For example,
        // seed(0, 2, 5, -3) stores round 2 with Ann 5 and Bob -3.
        for (int i = 0; i < annBobRounds.length; i += 3) {
            db().insertScore(new ScoreAccumulator(-1, game, ann, annBobRounds[i], annBobRounds[i + 1]));
            db().insertScore(new ScoreAccumulator(-1, game, bob, annBobRounds[i], annBobRounds[i + 2]));
        }
        // The main screen is built after the rows are written so that it loads them. The loop that
        // follows drains every intent it started, so later getNextStartedActivity calls see only
        // what the test itself triggers.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registers an IOException for the data source of the default MainActivity.Sound, so a
        // shadow media player given that source throws instead of playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), MainActivity.Sound), new IOException());
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /**
     * Opens the score screen for the seeded game, passing the game id as the only extra.
     */
    ScoreActivity score() {
        return Robolectric.buildActivity(ScoreActivity.class, new Intent().putExtra("game", game)).setup().get();
    }

    /**
     * Opens the round screen for a round id of the caller's choosing, always labelled as round
     * number 1.
     */
    RoundActivity round(int roundId) {
        return Robolectric.buildActivity(RoundActivity.class, new Intent().putExtra("game", game).putExtra("round_id", roundId).putExtra("round", 1)).setup().get();
    }

    /**
     * Depth-first, pre-order search, so matches come in layout order: a parent before its
     * children, and children left to right.
     */
    static List<View> all(View v, int id) {
        List<View> out = new ArrayList<>();
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    /**
     * Picks the n-th match in window order; an index past the last match throws from List.get.
     */
    static View view(Activity a, int id, int n) {
        return all(a.getWindow().getDecorView(), id).get(n);
    }

    /** The text of each view with the id; a line's non-empty cells joined by spaces. */
    static List<String> texts(Activity a, int id) {
        // Each view gives one string, so a list of rows yields one entry per row.
        List<String> out = new ArrayList<>();
        for (View v : all(a.getWindow().getDecorView(), id)) out.add(text(v).trim());
        return out;
    }

    /**
     * Each non-empty TextView adds a leading space and empty ones add nothing, so trimming leaves
     * single-spaced cells; for example, cells "#1", "+5" and "-3" read as "#1 +5 -3".
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).length() > 0 ? " " + ((TextView) v).getText() : "";
        String b = "";
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b += text(((ViewGroup) v).getChildAt(i));
        return b;
    }

    /**
     * Climbs from the view to the nearest ancestor with a click listener before clicking, as a
     * real touch would reach the clickable row around a title.
     */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Clicks a button of the most recent dialog, then idles the main looper so work posted by the
     * click runs before the test asserts. It returns the dialog so its title or state can still be
     * checked.
     */
    static AlertDialog press(int button) {
        AlertDialog d = (AlertDialog) latestDialog();
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    /**
     * Closing means the score screen is finishing and the main screen's snackbar ends with the
     * given message.
     */
    void closesWith(ScoreActivity s, int message) {
        assertTrue(s.isFinishing());
        assertTrue(snackbar(main).endsWith(s.getString(message)));
    }

    /**
     * Integer.MIN_VALUE marks no stored score: either no row for the player or an unsaved
     * placeholder with a negative id.
     */
    int stored(int player, int roundId) {
        for (ScoreAccumulator sc : db().getScores(game, roundId)) if (sc.playerId == player) return sc.id < 0 ? Integer.MIN_VALUE : sc.total;
        return Integer.MIN_VALUE;
    }

    @Test
    public void scoreScreenShowsPlayersRoundsAndTotals() {
        // Adds an extra round 4 where only Ann scores -1, so Bob's missing score must show as 0.
        seed(0, 2, 5, -3, 3, 2, 0);
        db().insertScore(new ScoreAccumulator(-1, game, ann, 4, -1));
        // Opens the score screen the way a user does, by tapping the game's title in the main
        // list, and then builds it from the intent that was started.
        tap(all(main.recyclerView, R.id.tvTitle).get(0));
        ScoreActivity s = Robolectric.buildActivity(ScoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Poker - Poker notes", ((Toolbar) s.findViewById(R.id.toolbar)).getSubtitle());
        assertEquals(Arrays.asList("Round Ann Bob"), texts(s, R.id.llHeader));
        ViewGroup strip = s.findViewById(R.id.llSubHeader);
        assertEquals(0xffff0000, ((ColorDrawable) strip.getChildAt(2).getBackground()).getColor());
        assertEquals(0xff00ff00, ((ColorDrawable) strip.getChildAt(4).getBackground()).getColor());
        // Rows are numbered from 1 whatever their round ids (2, 3, 4), and positive scores get a
        // plus sign while zero gets none. A trailing empty row holds the visible spacer.
        assertEquals(Arrays.asList("#1 +5 -3", "#2 +2 0", "#3 -1 0", ""), texts(s, R.id.llMain));
        assertEquals(View.VISIBLE, view(s, R.id.viewSpace, 3).getVisibility());
        // Totals are column sums: Ann 5 + 2 - 1 = 6, and Bob -3 + 0 + 0 = -3.
        assertEquals(Arrays.asList("Total 6 -3"), texts(s, R.id.llFooter));
    }

    @Test
    public void addRoundStartsAndOpensNewRoundOnlyForActiveGame() {
        seed(0, 2, 5, -3, 3, 2, 0);
        ScoreActivity s = score();
        s.findViewById(R.id.fabAdd).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(RoundActivity.class.getName(), next.getComponent().getClassName());
        // The new round id is one past the highest stored id, 3, while its shown number is 3
        // because it follows two rounds.
        assertEquals(4, next.getIntExtra("round_id", 0));
        assertEquals(3, next.getIntExtra("round", 0));
        assertEquals(0, stored(ann, 4));
        assertEquals(0, stored(bob, 4));
        // Changing the cached game's state to archived is enough to hide the add button on a
        // freshly opened score screen.
        MainActivity.games.get(0).state = 1;
        assertEquals(View.GONE, score().findViewById(R.id.fabAdd).getVisibility());
    }

    @Test
    public void newRoundOfEmptyGameStoresTheShownFirstRoundAndOpensTheSecond() {
        // With no scores, the screen still shows one round, so adding a round stores zeros and
        // opens round number 2 with id 3.
        seed(0);
        ScoreActivity s = score();
        s.findViewById(R.id.fabAdd).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("round_id", 0));
        assertEquals(2, next.getIntExtra("round", 0));
        assertEquals(0, stored(ann, 2));
        assertEquals(0, stored(bob, 3));
    }

    @Test
    public void tapOnRoundOpensItOnlyForActiveGame() {
        seed(0, 2, 5, -3, 3, 2, 0);
        ScoreActivity s = score();
        // The second row is round id 3, shown as number 2.
        tap(view(s, R.id.llMain, 1));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("round_id", 0));
        assertEquals(2, next.getIntExtra("round", 0));
        MainActivity.games.get(0).state = 1;
        s = score();
        tap(view(s, R.id.llMain, 1));
        // Once the game is archived, tapping a row starts nothing.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void editFromMenuAppliesReturnedGameAndPlayers() {
        seed(0, 2, 5, -3);
        // Cy exists in the database but is not in the game until the edit result adds him.
        int cy = player("Cy", 0xff0000ff);
        ActivityController<ScoreActivity> c = Robolectric.buildActivity(ScoreActivity.class, new Intent().putExtra("game", game)).setup();
        ScoreActivity s = c.get();
        shadowOf(s).clickMenuItem(R.id.menu_edit);
        Intent request = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(Arrays.asList(ann, bob), request.getIntegerArrayListExtra("players"));
        // Result code -1 is Activity.RESULT_OK. The returned players drop Ann and add Cy in that
        // order.
        shadowOf(s).receiveResult(request, -1, new Intent().putExtra("id", game).putExtra("name", "Bridge")
                .putExtra("description", "").putExtra("image", 2).putIntegerArrayListExtra("players", new ArrayList<>(Arrays.asList(bob, cy))));
        // Pausing and resuming makes the screen reload, so the assertions see the applied edit.
        c.pause().resume();
        assertEquals(Arrays.asList("Round Bob Cy"), texts(s, R.id.llHeader));
        // Ann's column is gone, and Cy shows 0 in round 2 because he has no score there.
        assertEquals(Arrays.asList("#1 -3 0", ""), texts(s, R.id.llMain));
        assertEquals("Bridge", ((Toolbar) s.findViewById(R.id.toolbar)).getSubtitle());
        assertEquals("Bridge", db().getGames().get(0).name);
        assertEquals(Arrays.asList(bob, cy), ids(db().getGamePlayers(game)));
    }

    @Test
    public void archiveAndRestoreCloseWithMessage() {
        seed(0);
        ScoreActivity s = score();
        shadowOf(s).clickMenuItem(R.id.menu_archive);
        closesWith(s, R.string.msg_items_moved_to_archive);
        // Archiving sets state 1 and restoring sets it back to 0, and each one closes the screen.
        assertEquals(1, db().getGames().get(0).state);
        s = score();
        shadowOf(s).clickMenuItem(R.id.menu_restore);
        closesWith(s, R.string.msg_items_restored);
        assertEquals(0, db().getGames().get(0).state);
    }

    @Test
    public void trashWithoutConfirmSettingMovesAtOnce() {
        seed(0);
        // With this setting off, the delete menu item moves the game to trash without a dialog.
        MainActivity.confirmDelete = false;
        ScoreActivity s = score();
        shadowOf(s).clickMenuItem(R.id.menu_delete);
        closesWith(s, R.string.msg_items_moved_to_trash);
        assertEquals(2, db().getGames().get(0).state);
    }

    @Test
    public void trashWithConfirmSettingAsksFirst() {
        seed(0);
        ScoreActivity s = score();
        shadowOf(s).clickMenuItem(R.id.menu_delete);
        // The neutral button dismisses the confirmation and leaves the game in state 0; the test
        // then asks again and confirms with the positive button.
        assertEquals("Delete Poker?", shadowOf(press(BUTTON_NEUTRAL)).getTitle());
        assertEquals(0, db().getGames().get(0).state);
        shadowOf(s).clickMenuItem(R.id.menu_delete);
        press(BUTTON_POSITIVE);
        closesWith(s, R.string.msg_items_moved_to_trash);
        assertEquals(2, db().getGames().get(0).state);
    }

    @Test
    public void deleteFromTrashAsksThenDeletesForever() {
        // A game already in trash (state 2) is deleted for good instead of moved.
        seed(2, 2, 5, -3);
        ScoreActivity s = score();
        shadowOf(s).clickMenuItem(R.id.menu_delete);
        press(BUTTON_NEUTRAL);
        assertEquals(1, db().getGames().size());
        shadowOf(s).clickMenuItem(R.id.menu_delete);
        press(BUTTON_POSITIVE);
        closesWith(s, R.string.msg_items_deleted);
        assertEquals(0, db().getGames().size());
        // Deleting forever removes the game, its scores and its player links.
        assertEquals(Integer.MIN_VALUE, stored(ann, 2));
        assertEquals(0, db().getGamePlayers(game).size());
    }

    @Test
    public void plusAndMinusChangeByOneAndStore() {
        seed(0, 2, 5, -3);
        // Round id 3 has no stored scores yet, so both values start at 0.
        RoundActivity r = round(3);
        assertEquals("Round 1 - Poker", ((Toolbar) r.findViewById(R.id.toolbar)).getSubtitle());
        assertEquals(Arrays.asList("Ann", "Bob"), texts(r, R.id.tvTitle));
        // The second colour swatch belongs to Bob, the second player.
        assertEquals(0xff00ff00, ((ColorDrawable) view(r, R.id.viewColor, 1).getBackground()).getColor());
        view(r, R.id.ivPlus, 0).performClick();
        view(r, R.id.ivPlus, 0).performClick();
        view(r, R.id.ivMinus, 1).performClick();
        assertEquals(Arrays.asList("2", "-1"), texts(r, R.id.tvValue));
        // Each click is saved at once, without a separate save step.
        assertEquals(2, stored(ann, 3));
        assertEquals(-1, stored(bob, 3));
    }

    static void hold(View v, long ms) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Keeps the press down past the long-press timeout plus the given extra time, so the
        // repeat handler has time to fire.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + ms, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Idles a further second after release so that any repeat still running would show up in
        // the values.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void holdingPlusOrMinusRepeatsEvery250msUntilReleased() {
        seed(0, 2, 5, -3);
        RoundActivity r = round(2);
        // Ann goes from 5 to 8 after 760 ms and Bob from -3 to -4 after 260 ms, which fits one
        // step per full 250 ms.
        hold(view(r, R.id.ivPlus, 0), 760);
        hold(view(r, R.id.ivMinus, 1), 260);
        assertEquals(Arrays.asList("8", "-4"), texts(r, R.id.tvValue));
        assertEquals(8, stored(ann, 2));
        assertEquals(-4, stored(bob, 2));
    }

    @Test
    public void valueDialogIsFilledAndOkStoresOnlyNumbers() {
        seed(0, 2, 5, -3);
        RoundActivity r = round(2);
        view(r, R.id.tvValue, 0).performClick();
        AlertDialog d = (AlertDialog) latestDialog();
        assertEquals("Value for Ann", shadowOf(d).getTitle());
        EditText field = d.findViewById(R.id.etText);
        // The dialog starts with Ann's current round 2 value.
        assertEquals("5", field.getText().toString());
        field.setText("x1");
        press(BUTTON_POSITIVE);
        // Text that is not a number is reported with the NumberFormatException message and leaves
        // the stored 5 unchanged.
        assertEquals("For input string: \"x1\"", snackbar(r));
        assertEquals(5, stored(ann, 2));
        view(r, R.id.tvValue, 0).performClick();
        ((EditText) latestDialog().findViewById(R.id.etText)).setText("-42");
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("-42", "-3"), texts(r, R.id.tvValue));
        assertEquals(-42, stored(ann, 2));
    }

    @Test
    public void valueDialogResetsToZeroOrCancels() {
        seed(0, 2, 5, -3);
        RoundActivity r = round(2);
        view(r, R.id.tvValue, 1).performClick();
        EditText field = latestDialog().findViewById(R.id.etText);
        field.requestFocus();
        // The dialog asks for the soft keyboard to always show.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE, latestDialog().getWindow().getAttributes().softInputMode);
        field.setText("9");
        // The neutral button closes the dialog and discards the typed 9.
        assertFalse(press(BUTTON_NEUTRAL).isShowing());
        assertEquals(-3, stored(bob, 2));
        view(r, R.id.tvValue, 1).performClick();
        // The negative button is labelled with the reset0 string; pressing it sets Bob's value to
        // 0 and stores it.
        assertEquals(r.getString(R.string.reset0), press(BUTTON_NEGATIVE).getButton(BUTTON_NEGATIVE).getText().toString());
        assertEquals(Arrays.asList("5", "0"), texts(r, R.id.tvValue));
        assertEquals(0, stored(bob, 2));
    }

    @Test
    public void menuDeletesRoundOrResetsAllValues() {
        seed(0, 2, 5, -3, 3, 4, 7);
        RoundActivity r = round(3);
        // Resetting sets every player's value in round 3 to 0 and stores it.
        shadowOf(r).clickMenuItem(R.id.menu_reset_all);
        assertEquals(Arrays.asList("0", "0"), texts(r, R.id.tvValue));
        assertEquals(0, stored(bob, 3));
        shadowOf(r).clickMenuItem(R.id.menu_delete);
        assertTrue(r.isFinishing());
        // Deleting the round removes only round 3, finishes the screen and leaves round 2
        // unchanged.
        assertEquals(Integer.MIN_VALUE, stored(ann, 3));
        assertEquals(5, stored(ann, 2));
    }

    @Test
    public void settingsKeepScreenOnPlaySoundAndGiveHapticFeedback() {
        seed(0);
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // Registers a 400 ms clip for this uri, so the shadow media player can prepare and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound), new ShadowMediaPlayer.MediaInfo(400, 0));
        MainActivity.Sound = sound;
        MainActivity.vibration = true;
        MainActivity.keepScreenON = true;
        RoundActivity r = round(1);
        // Keeping the screen on is applied through the window flag when the round screen opens.
        assertTrue((r.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        view(r, R.id.ivMinus, 1).performClick();
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(sound, shadowOf(MainActivity.mediaPlayer).getSourceUri());
        // Haptic constant 0 is HapticFeedbackConstants.LONG_PRESS; the parent of the minus icon
        // performs it.
        assertEquals(0, shadowOf((View) view(r, R.id.ivMinus, 1).getParent()).lastHapticFeedbackPerformed());
    }

    @Test
    public void roundsAreNumberedFromOneWithZeroForMissingScores() {
        // Rounds 5 and 9 are followed by round 12, where only Ann scores, so round 12 is the third
        // one.
        seed(0, 5, 1, 2, 9, 3, 4);
        db().insertScore(new ScoreAccumulator(-1, game, ann, 12, 7));
        ArrayList<PlayerScore> rounds = db().getRounds(game);
        assertEquals(Arrays.asList(12, 3), Arrays.asList(rounds.get(2).roundId, rounds.get(2).roundNumber));
        assertEquals(Arrays.asList(7, 0), rounds.get(2).scores);
        ArrayList<ScoreAccumulator> scores = db().getScores(game, 12);
        // Bob's missing score in round 12 comes back as a placeholder with id -1, total 0 and the
        // round's id.
        assertEquals(Arrays.asList(-1, 0, 12), Arrays.asList(scores.get(1).id, scores.get(1).total, scores.get(1).roundId));
        int empty = game("Empty", 0, 0);
        db().addGamePlayer(empty, ann, 0);
        PlayerScore only = db().getRounds(empty).get(0);
        // A game with no scores still gives one round, with id 1 and number 1, and a 0 for each
        // player.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(db().getRounds(empty).size(), only.roundId, only.roundNumber));
        assertEquals(Arrays.asList(0), only.scores);
    }

    @Test
    public void overflowIsReportedAndNothingChanges() {
        seed(0, 2, Integer.MAX_VALUE, Integer.MIN_VALUE);
        ScoreAccumulator sc = new ScoreAccumulator(1, game, ann, 2, Integer.MAX_VALUE);
        // The overflowing sum is reported as a NumberFormatException message for the out-of-range
        // number, and the total stays at Integer.MAX_VALUE.
        assertEquals("For input string: \"2147483648\"", sc.addToTotal(1));
        assertEquals(Integer.MAX_VALUE, sc.total);
        RoundActivity r = round(2);
        view(r, R.id.ivMinus, 1).performClick();
        // Taking one from Integer.MIN_VALUE is reported in the snackbar the same way.
        assertEquals("For input string: \"-2147483649\"", snackbar(r));
        assertEquals(Integer.MIN_VALUE, stored(bob, 2));
        // The shown value also stays at Integer.MIN_VALUE, so the failed step changes neither the
        // screen nor the database.
        assertEquals(String.valueOf(Integer.MIN_VALUE), texts(r, R.id.tvValue).get(1));
    }
}
