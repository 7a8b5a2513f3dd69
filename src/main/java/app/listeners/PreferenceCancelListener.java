/*
 * Implements PreferenceCancel.Cancelable and only stores the settings fragment and its preference,
 * adding no behaviour of its own in this class.
 */
package app.listeners;

import m.green.gamescore.PreferenceCancel;
import m.green.gamescore.SettingsFragment;

public final class PreferenceCancelListener implements PreferenceCancel.Cancelable {
    public final SettingsFragment activity;
    public final PreferenceCancel preference;

    public PreferenceCancelListener(SettingsFragment activity, PreferenceCancel preference) {
        this.activity = activity;
        this.preference = preference;
    }
}
