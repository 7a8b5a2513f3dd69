package app.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import m.green.gamescore.SettingsFragment;

/**
 * Opens a chooser to view the app's page in the store, where more from its maker is listed.
 */
public final class MoreClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public MoreClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.context.getPackageName()));
        // A chooser starts even when no store app is installed.
        fragment.startActivity(Intent.createChooser(intent, null));
        return false;
    }
}
