package app.listeners;

import m.green.gamescore.MainActivity;

public final class ThemeResultCallback implements androidx.activity.result.b_2 {
    public final MainActivity activity;

    public ThemeResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        // Runs whatever the result. It rereads the theme with "2" as the default when unset, and
        // recreates the activity to apply it.
        MainActivity.theme = mainActivity.prefs.getString("prefTheme", "2");
        mainActivity.recreate();
    }
}
