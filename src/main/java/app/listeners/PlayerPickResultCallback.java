/*
 * Handles the player picker's result on the edit screen by appending the chosen player id and
 * refreshing the player views.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import m.green.gamescore.EditActivity;

public final class PlayerPickResultCallback implements ActivityResultCallback<ActivityResult> {

    public final EditActivity activity;

    public PlayerPickResultCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        EditActivity instance = this.activity;
        // A canceled result, or one with no data, changes nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                int playerId = data.getIntExtra("player", -1);
                // -1 is the default when no player extra came back; in that case no id is added,
                // but the views still refresh.
                if (playerId > -1) {
                    instance.playerIds.add(playerId);
                }
                instance.updatePlayerViews();
            }
        }
    }
}
