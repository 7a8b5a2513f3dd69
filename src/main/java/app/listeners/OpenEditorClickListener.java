package app.listeners;

import android.content.Intent;
import android.view.View;

import m.green.gamescore.EditActivity;
import m.green.gamescore.MainActivity;

/**
 * Starts EditActivity through copyGameLauncher, which creates the game, so the result comes back to that launcher.
 */
public final class OpenEditorClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenEditorClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent(mainActivity.activity, EditActivity.class);
        mainActivity.copyGameLauncher.launch(intent);
    }
}
