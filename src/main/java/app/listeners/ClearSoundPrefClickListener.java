/*
 * On click, saves an empty value under prefSoundUri and puts the sound preference's summary back
 * to its default text. It does not use the clicked view: the settings fragment and the preference
 * both come from the listener stored on the PreferenceCancel given to the constructor, so that
 * listener must be set before any click arrives.
 */
package app.listeners;

import android.view.View;

import androidx.preference.Preference;

import m.green.gamescore.MainActivity;
import m.green.gamescore.PreferenceCancel;
import m.green.gamescore.R;
import m.green.gamescore.SettingsFragment;

public final class ClearSoundPrefClickListener implements View.OnClickListener {

    public final PreferenceCancel preference;

    public ClearSoundPrefClickListener(PreferenceCancel holder) {
        this.preference = holder;
    }

    @Override
    public final void onClick(View view) {
        // This cast assumes the preference's cancelListener is a PreferenceCancelListener; any
        // other type throws ClassCastException.
        PreferenceCancelListener holder = ((PreferenceCancelListener) preference.cancelListener);
        SettingsFragment fragment = holder.activity;
        Preference pref = holder.preference;
        MainActivity.savePreference(fragment.getActivity(), "prefSoundUri", "");
        pref.setSummary(fragment.context.getResources().getString(R.string.pref_sound_summary));
    }
}
