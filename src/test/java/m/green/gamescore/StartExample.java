package m.green.gamescore;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: launches SplashActivity as the launcher would, follows the intent it
 * starts to MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Toolbar title:    " + main.toolbar.getTitle());
        System.out.println("Toolbar subtitle: " + main.toolbar.getSubtitle());
        System.out.println("Games in list:    " + (main.adapter.games.size() - 1));
        System.out.println("Add button shown: " + (main.fabAddExtended.getVisibility() == View.VISIBLE ? "extended" : "small"));
    }
}
