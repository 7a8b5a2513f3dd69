/*
 * Builds the settings screen from R.xml.pref, keeps the theme and sound summaries in step with the
 * stored values, and wires the sound, backup, restore, feedback and more entries to their
 * listeners. onCreatePreferences performs the inflation and screen swap inline on the preference
 * manager. It then stores the hosting activity in context and registers two activity-result
 * launchers whose handlers receive this fragment. While the fragment is resumed, it listens for
 * shared preference changes and applies a new night mode whenever the theme choice changes. The
 * stored context field also decides whether onCreateRecyclerView adds list dividers.
 */
package m.green.gamescore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BackupClickListener;
import app.listeners.EmailFeedbackPreferenceListener;
import app.listeners.MoreClickListener;
import app.listeners.PreferenceCancelListener;
import app.listeners.RestorePreferenceListener;
import app.listeners.RestoreResultHandler;
import app.listeners.RingtonePickerPreferenceListener;
import app.listeners.RingtoneResultHandler;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set to the hosting activity in onCreatePreferences, and null until that runs.
     */
    public FragmentActivity context;

    /**
     * Both launchers are registered inside onCreatePreferences, which runs during fragment
     * creation. They therefore exist before the fragment is started, as activity-result
     * registration requires.
     */
    public ActivityResultLauncher<Intent> ringtonePicker;
    public ActivityResultLauncher<Intent> filePicker;

    /**
     * Stops receiving preference change callbacks; it must pair with the registration in onResume().
     */
    @Override
    public final void onPause() {
        SharedPreferences sharedPref = mPreferenceManager.getSharedPreferences();
        if (sharedPref != null) {
            sharedPref.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onPause();
    }

    /**
     * Registration happens after super.onResume, so theme changes are handled only while the
     * screen is in the foreground. onPause removes the registration again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPref = mPreferenceManager.getSharedPreferences();
        if (sharedPref != null) {

            sharedPref.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = mPreferenceManager;
        // The manager is created by the base class's onCreate, so any earlier call is rejected.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = requireContext();
            // While mNoCommit is set, default values written during inflation are collected in the
            // manager's editor. They are then applied once afterwards instead of being committed
            // one by one.
            preferenceManager.mNoCommit = true;
            PreferenceInflater preferenceManager2 = new PreferenceInflater(context, preferenceManager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.pref);
            Preference preference;
            try {
                // The parser is closed in finally, so it is released even if inflation throws.
                preference = preferenceManager2.inflate(parser);
            } finally {
                parser.close();
            }
            PreferenceScreen preferenceScreen = (PreferenceScreen) preference;
            // Attaching to the manager gives each preference its storage, and this happens before
            // the editor is applied below.
            preferenceScreen.onAttachedToHierarchy(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.mEditor;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.mNoCommit = false;
            // When a root key is given, only the nested screen with that key is shown. A key that
            // names a missing or non-screen preference throws.
            if (rootKey != null) {
                Preference rootPreference = preferenceScreen.findPreference(rootKey);
                if (!(rootPreference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }

                preferenceScreen = (PreferenceScreen) rootPreference;
            }


            PreferenceManager manager = mPreferenceManager;
            PreferenceGroup currentScreen = manager.mPreferenceScreen;
            boolean changed;
            // Installing the screen that is already current changes nothing and skips the rebind
            // below.
            if (preferenceScreen == currentScreen) {
                changed = false;
            } else {
                // The previous screen is detached before the new screen takes its place.
                if (currentScreen != null) {
                    currentScreen.onDetached();
                }
                manager.mPreferenceScreen = preferenceScreen;
                changed = true;
            }

            // A new screen marks the fragment as having preferences. If initialisation is done,
            // message 1 is posted to the handler so the preferences get bound. The hasMessages
            // check stops repeated calls from queuing duplicates.
            if (changed && preferenceScreen != null) {
                mHavePrefs = true;
                if (mInitDone) {
                    if (!mHandler.hasMessages(1)) mHandler.obtainMessage(1).sendToTarget();
                }
            }

            this.context = requireActivity();

            // The theme summary shows the chosen entry's label rather than the stored value.
            ListPreference themePreference = (ListPreference) findPreference("prefTheme");
            if (themePreference != null) {
                themePreference.setSummary(themePreference.getEntry());
            }


            String snd = "";
            if (this.context != null) {
                Context cntxt = this.context;
                // Reads the default shared preferences file directly in private mode. An unset
                // prefSoundUri yields the empty string and therefore no URI.
                SharedPreferences preferences = cntxt.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(cntxt), 0);
                String sndr = preferences.getString("prefSoundUri", "");
                Uri sndUri = null;
                if (!sndr.isEmpty()) {
                    sndUri = Uri.parse(sndr);
                }
                if (sndUri != null) {
                    Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), sndUri);
                    snd = ringtone != null ? ringtone.getTitle(getActivity()) : "";
                }
                // Falls back to the default summary text when no sound is stored, its ringtone
                // cannot be found or its title is empty.
                if (snd.isEmpty()) {
                    snd = this.context.getResources().getString(R.string.pref_sound_summary);
                }
            }

            // The cast assumes the prefSoundUri entry is a PreferenceCancel. Its cancel listener
            // is set as a plain field, alongside the click listener.
            PreferenceCancel pref = (PreferenceCancel) findPreference("prefSoundUri");
            if (pref != null) {
                pref.setSummary(snd);
                pref.setOnPreferenceClickListener(new RingtonePickerPreferenceListener(this));
                pref.cancelListener=new PreferenceCancelListener(this,pref);
            }
            ringtonePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RingtoneResultHandler(this));

            // Each listener is attached only if its key exists in the inflated screen.
            Preference prefBackup = findPreference("prefBackup");
            Preference prefRestore = findPreference("prefRestore");

            if (prefBackup != null) prefBackup.setOnPreferenceClickListener(new BackupClickListener(this));
            if (prefRestore != null) prefRestore.setOnPreferenceClickListener(new RestorePreferenceListener(this));

            filePicker= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RestoreResultHandler(this));

            Preference prefSend = findPreference("prefSend");
            if (prefSend != null) prefSend.setOnPreferenceClickListener(new EmailFeedbackPreferenceListener(this));

            Preference prefMore = findPreference("prefMore");
            if (prefMore != null) prefMore.setOnPreferenceClickListener(new MoreClickListener(this));
        }
    }


    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // This stays "-1" unless the stored theme is "0", "1" or "2". Any other value reaches the
        // second switch as -1 and leaves the night mode unchanged.
        String value = "-1";
        // Only the theme key is handled, and changes to any other key are ignored.
        if (key.equals("prefTheme")) {
            Preference preference = findPreference(key);

            // When the preference is found, its entry label becomes the summary and its value is
            // copied into MainActivity.theme. Otherwise the value already in MainActivity.theme is
            // used.
            if (preference != null) {
                ListPreference soundNamePref = (ListPreference) preference;
                preference.setSummary(soundNamePref.getEntry());
                MainActivity.theme = soundNamePref.getValue();
            }

            switch (MainActivity.theme) {
                case "0":
                    value = "0";
                    break;
                case "1":
                    value = "1";
                    break;
                case "2":
                    value = "2";
            }
            int theme = Integer.parseInt(value);
            // For example, choosing "1" maps to MODE_NIGHT_YES, "2" lets the system setting
            // decide, and "0" forces the light theme.
            switch (theme) {
                case 0:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
                case 1:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    break;
                case 2:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    break;
            }

        }
    }

    @Override
    public final RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView view;
        view = super.onCreateRecyclerView(inflater,parent,savedInstanceState);
        // The context field is set in onCreatePreferences; while it is still null, the list is
        // returned without the decoration.
        if (context != null) {
            DividerItemDecoration decor = new DividerItemDecoration(context);
            view.addItemDecoration(decor);
        }
        return view;
    }
}
