// Stand-in for AndroidX PreferenceCategory: a titled header; its preferences are listed after it.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the header as a TextView in code; AndroidX inflates it from a layout resource.
 */
public final class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    View row(ViewGroup parent) {
        Context c = parent.getContext();
        TextView title = new TextView(c);
        title.setId(android.R.id.title);
        title.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
        TypedArray a = c.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        title.setTextColor(a.getColor(0, title.getCurrentTextColor()));
        a.recycle();
        int pad = dp(c, 16);
        title.setPadding(pad, pad, pad, pad / 2);
        return title;
    }
}
