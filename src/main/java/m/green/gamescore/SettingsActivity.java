/*
 * Shows the app's preferences in one container, starting with a SettingsFragment for the root
 * screen. When the preference library reports that a nested screen was opened, a new
 * SettingsFragment rooted at that screen replaces the current one. Each such replacement goes on
 * the back stack, so Back returns to the parent screen.
 */
package m.green.gamescore;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.listeners.SettingsBackClickListener;


/**
 * Hosts SettingsFragment; onPreferenceStartScreen opens a nested PreferenceScreen in a fresh
 * fragment.
 */
public class SettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback
{
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Display the fragment as the main content.
        if (savedInstanceState == null)
        {
            // This runs only on a first start, because after recreation the fragment manager
            // restores the fragment on its own.
            Fragment fragment =
                    this.getSupportFragmentManager().findFragmentByTag("my_settings_fragment");
            // The lookup by tag reuses a fragment already registered under that tag before a new
            // one is created.
            if (fragment == null)
                fragment = new SettingsFragment();
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.settings_container, fragment, "my_settings_fragment");
            transaction.commit();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
    }

    @Override
    public final boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref)
    {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replace the existing Fragment with the new Fragment
        Fragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // The same pref.getKey() value serves as root argument, fragment tag and back stack name.
        args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", pref.getKey());
        fragment.setArguments(args);

        transaction.replace(R.id.settings_container, fragment, pref.getKey());
        // Put the transaction on the back stack under the screen's key.
        String backStackName = pref.getKey();
        // These lines do what addToBackStack(backStackName) does: fail if the transaction forbids
        // the back stack, then mark it for the back stack under that name.
        if (!transaction.mAllowAddToBackStack)
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        transaction.mAddToBackStack = true;
        transaction.mName = backStackName;
        transaction.commit();
        // Returning true tells the preference library the screen change was handled here.
        return true;
    }
}
