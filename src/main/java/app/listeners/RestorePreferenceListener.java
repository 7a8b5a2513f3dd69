package app.listeners;

import androidx.preference.Preference;

import m.green.gamescore.R;
import m.green.gamescore.SettingsFragment;

/**
 * Asks for confirmation before a restore. Only the yes button goes on, through
 * PickRingtoneClickListener.
 */
public final class RestorePreferenceListener implements Preference.d_2 {
    public final SettingsFragment fragment;

    public RestorePreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean a() {
        SettingsFragment settingsFragment = this.fragment;
        o4.b_2 builder = new o4.b_2(settingsFragment.context);
        builder.i(R.string.msg_restore);
        builder.a.f = builder.a.a.getText(R.string.msg_restore_warning);
        builder.h(android.R.string.yes, new PickRingtoneClickListener(settingsFragment));
        // No just closes the dialog, and nothing is changed.
        builder.g(android.R.string.no, CancelSettingsDialogListener.instance);
        builder.a().show();
        return false;
    }
}
