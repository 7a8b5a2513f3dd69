// Stand-in for AndroidX PreferenceGroup: a preference holding others; F(key) finds one in it.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class PreferenceGroup extends Preference {
    final ArrayList<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void addPreference(Preference preference) {
        children.add(preference);
    }

    /** This preference or one below it with the key, or null. */
    public Preference F(String key) {
        if (key.equals(r)) {
            return this;
        }
        for (Preference child : children) {
            Preference found = child instanceof PreferenceGroup ? ((PreferenceGroup) child).F(key)
                    : key.equals(child.r) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void q(PreferenceManager manager) {
        super.q(manager);
        for (Preference child : children) {
            child.q(manager);
        }
    }

    @Override
    public void t() {
        super.t();
        for (Preference child : children) {
            child.t();
        }
    }
}
