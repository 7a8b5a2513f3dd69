package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import m.green.gamescore.SettingsFragment;

/**
 * Opens a content picker for an openable file of the given type.
 */
public final class PickRingtoneClickListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public PickRingtoneClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/x-trash");
        Context context = fragment.getActivity();
        // Nothing launches without an activity, or when no installed activity resolves the intent, so
        // an unresolvable intent is never started.
        if ((context != null) && (intent.resolveActivity(context.getPackageManager()) != null)) {
            fragment.filePicker.launch(intent);
        }
    }
}
