/*
 * Settings item that asks for confirmation first. It shows a dialog with the restore title and
 * warning; Yes goes to a PickRingtoneClickListener built for this fragment and No goes to
 * CancelSettingsDialogListener.instance.
 */
package app.listeners;

import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import m.green.gamescore.R;
import m.green.gamescore.SettingsFragment;

public final class RestorePreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public RestorePreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settingsFragment.context);
        builder.setTitle(R.string.msg_restore);
        builder.setMessage(R.string.msg_restore_warning);
        builder.setPositiveButton(android.R.string.yes, new PickRingtoneClickListener(settingsFragment));
        builder.setNegativeButton(android.R.string.no, CancelSettingsDialogListener.instance);
        builder.create().show();
        // Returning false lets the preference continue its default click handling once the dialog
        // is showing.
        return false;
    }
}
