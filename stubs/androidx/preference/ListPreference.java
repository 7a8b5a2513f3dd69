// Stand-in for AndroidX ListPreference: android:entries and android:entryValues from pref.xml;
// a tap offers the entries in a single-choice dialog and stores the chosen value.
package androidx.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    /** The current value. */
    private String value;
    final CharSequence[] entries;
    final CharSequence[] values;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        entries = array(context, attrs, "entries");
        values = array(context, attrs, "entryValues");
    }

    public String getValue() {
        return value;
    }

    /** The entry of the current value, or null. */
    public CharSequence getEntry() {
        int index = index();
        return index < 0 ? null : entries[index];
    }

    int index() {
        if (value != null && values != null) {
            for (int i = 0; i < values.length; i++) {
                if (value.contentEquals(values[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    void load(SharedPreferences preferences) {
        value = preferences.getString(key, defaultValue);
    }

    @Override
    void click(Activity host) {
        new AlertDialog.Builder(host)
                .setTitle(title)
                .setSingleChoiceItems(entries, index(), (dialog, which) -> {
                    dialog.dismiss();
                    value = values[which].toString();
                    SharedPreferences.Editor editor = manager.editor();
                    editor.putString(key, value);
                    manager.save(editor);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        super.click(host);
    }

    static CharSequence[] array(Context c, AttributeSet attrs, String name) {
        int id = attrs == null ? 0 : attrs.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? c.getResources().getTextArray(id) : new CharSequence[0];
    }
}
