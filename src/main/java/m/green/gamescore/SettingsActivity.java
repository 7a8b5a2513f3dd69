package m.green.gamescore;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.n_2;
import androidx.preference.PreferenceScreen;

import app.listeners.SettingsBackClickListener;

import f.j_2;

/**
 * Hosts SettingsFragment; u opens a nested PreferenceScreen in a fresh fragment.
 */
public class SettingsActivity extends j_2
        implements androidx.preference.b_2.f_2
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
            // A fragment already registered under the tag is reused.
            n_2 fragment =
                    this.C().F("my_settings_fragment");
            if (fragment == null)
                fragment = new SettingsFragment();
            a0_2 fm = this.C();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
            transaction.d(R.id.settings_container, fragment, "my_settings_fragment");
            transaction.f();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        I(toolbar);

        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
    }

    @Override
    public final void u(PreferenceScreen pref)
    {
        a0_2 fm = this.C();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
        // Replace the existing Fragment with the new Fragment
        n_2 fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // The same pref.r value serves as root argument, fragment tag and back stack name.
        args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", pref.r);
        fragment.h0(args);

        transaction.d(R.id.settings_container, fragment, pref.r);
        // Put the transaction on the back stack under the screen's key.
        String backStackName = pref.r;
        // Throws before committing, leaving the current screen unchanged.
        if (!transaction.h)
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        transaction.g = true;
        transaction.i = backStackName;
        transaction.f();
    }
}
