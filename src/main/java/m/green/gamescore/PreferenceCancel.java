/*
 * Adds a preference row drawn from layout_cancel, whose imgCancel view gets a
 * ClearSoundPrefClickListener on each bind. Every constructor leads to the three-argument one,
 * which sets the layout.
 */
package m.green.gamescore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.listeners.ClearSoundPrefClickListener;

public class PreferenceCancel extends Preference
{
    public Cancelable cancelListener;

    public PreferenceCancel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.layout_cancel);
    }

    public PreferenceCancel(Context context, AttributeSet attrs)
    {
        // With no style given, the platform preferenceStyle attribute is used.
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public PreferenceCancel(Context context) {
        this(context, null);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);

        View v = holder.findViewById(R.id.imgCancel);
        v.setClickable(true);
        // A new listener is attached on each bind, so a recycled view always points at this
        // preference.
        v.setOnClickListener(new ClearSoundPrefClickListener(this));
    }

    public interface Cancelable
    {

    }
}
