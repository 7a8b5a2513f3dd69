/*
 * Settings item that launches the system ringtone picker for notification sounds, preselecting the
 * sound saved under prefSoundUri in the default shared preferences. The pick comes back through
 * the fragment's ringtonePicker launcher.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import m.green.gamescore.SettingsFragment;

public final class RingtonePickerPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public RingtonePickerPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        Context context = settingsFragment.context;
        Uri uri = null;
        String soundUri;
        // A missing context or an empty saved value leaves the existing-uri extra null, so nothing
        // is preselected.
        if (!(context == null || (soundUri = context.getSharedPreferences(androidx.preference.PreferenceManager.getDefaultSharedPreferencesName(context), 0).getString("prefSoundUri", "")).isEmpty())) {
            uri = Uri.parse(soundUri);
        }
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION.
        intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
        intent.putExtra("android.intent.extra.ringtone.TITLE", "Select Tone");
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", uri);
        settingsFragment.ringtonePicker.launch(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
