/*
 * After the launched activity returns, with any result code, the prefTheme setting (default "2")
 * is reloaded into the static MainActivity.theme, and the activity is recreated so that theme
 * applies.
 */
package app.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import m.green.gamescore.MainActivity;

public final class ThemeResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public ThemeResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MainActivity mainActivity = this.activity;
        MainActivity.theme = mainActivity.prefs.getString("prefTheme", "2");
        mainActivity.recreate();
    }
}
