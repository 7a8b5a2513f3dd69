/*
 * Receives the sound picker's result. On RESULT_OK with data, it stores the picked URI under
 * prefSoundUri and shows the sound's title as that preference's summary. A cancelled result or a
 * missing intent changes nothing.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;
import m.green.gamescore.SettingsFragment;

public final class RingtoneResultHandler implements ActivityResultCallback<ActivityResult> {

    public final SettingsFragment fragment;

    public RingtoneResultHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String ringtoneName = "";
                String selectedUri = "";
                // When no URI came back, the stored value stays empty and the summary falls back
                // to the default text.
                if (uri != null) {
                    Ringtone ringtone = RingtoneManager.getRingtone(fragment.getActivity(), uri);
                    ringtoneName = ringtone.getTitle(fragment.getActivity());
                    selectedUri = uri.toString();
                }
                // This also covers a sound whose title comes back empty.
                if (ringtoneName.isEmpty()) {
                    ringtoneName = fragment.context.getResources().getString(R.string.pref_sound_summary);
                }
                MainActivity.savePreference(fragment.getActivity(), "prefSoundUri", selectedUri);
                // findPreference returns null when no preference has this key, so the summary is
                // only set when one is found.
                Preference preference = fragment.findPreference("prefSoundUri");
                if (preference != null) {
                    preference.setSummary(ringtoneName);
                }
            }
        }
    }
}
