// Stand-in for AndroidX PreferenceGroup: a preference holding others; findPreference(key) finds
// one in it.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class PreferenceGroup extends Preference {
    final ArrayList<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * This only appends the preference. AndroidX also attaches an added preference when the group
     * is already attached.
     */
    public void addPreference(Preference preference) {
        children.add(preference);
    }

    /** This preference or one below it with the key, or null. */
    public Preference findPreference(String key) {
        // A null key throws NullPointerException here, but IllegalArgumentException in AndroidX.
        if (key.equals(this.key)) {
            return this;
        }
        for (Preference child : children) {
            Preference found = child instanceof PreferenceGroup ? ((PreferenceGroup) child).findPreference(key)
                    : key.equals(child.key) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        for (Preference child : children) {
            child.onAttachedToHierarchy(manager);
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        for (Preference child : children) {
            child.onDetached();
        }
    }
}
