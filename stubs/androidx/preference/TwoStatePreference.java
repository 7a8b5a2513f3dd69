// Stand-in for AndroidX TwoStatePreference: a boolean preference; a tap toggles and stores it.
// The row shows the state in a check box.
package androidx.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * This class is concrete here and draws its own check box row. In AndroidX it is abstract, and
 * subclasses such as CheckBoxPreference and SwitchPreference supply the widget.
 */
public class TwoStatePreference extends Preference {
    boolean checked;

    public TwoStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    void load(SharedPreferences preferences) {
        checked = preferences.getBoolean(key, Boolean.parseBoolean(defaultValue));
    }

    @Override
    void click(Activity host) {
        checked = !checked;
        SharedPreferences.Editor editor = manager.editor();
        editor.putBoolean(key, checked);
        manager.save(editor);
        changed();
        super.click(host);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((CompoundButton) holder.findViewById(android.R.id.checkbox)).setChecked(checked);
    }

    @Override
    View row(ViewGroup parent) {
        Context c = parent.getContext();
        LinearLayout box = new LinearLayout(c);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPaddingRelative(0, 0, dp(c, 16), 0);
        box.addView(super.row(box), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CompoundButton widget = new CheckBox(c);
        widget.setId(android.R.id.checkbox);
        widget.setClickable(false);
        widget.setFocusable(false);
        // The state comes from the preference on each bind, not from saved view state.
        widget.setSaveEnabled(false);
        box.addView(widget);
        return box;
    }
}
