/*
 * Settings item that opens a chooser for sending a plain-text email to the fixed feedback address.
 * The app name is the subject and the send-mail string is the chooser title.
 */
package app.listeners;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import m.green.gamescore.R;
import m.green.gamescore.SettingsFragment;

public final class EmailFeedbackPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public EmailFeedbackPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment settingsFragment = this.fragment;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@app.example"});
        intent.putExtra("android.intent.extra.SUBJECT", settingsFragment.getString(R.string.app_name));
        settingsFragment.startActivity(Intent.createChooser(intent, settingsFragment.getResources().getString(R.string.txt_send_mail)));
        // Returning false leaves the click unhandled, so the preference's own click processing
        // still runs after the chooser is started.
        return false;
    }
}
