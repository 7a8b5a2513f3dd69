package m.green.gamescore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;

import app.listeners.ClearSoundPrefClickListener;

import g1.g_2;

/**
 * A preference whose layout holds an imgCancel view, which gets a click handler each time the
 * preference is bound.
 */
public class PreferenceCancel extends Preference
{
    public Cancelable cancelListener;

    public PreferenceCancel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        L = R.layout.layout_cancel;
    }

    public PreferenceCancel(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public PreferenceCancel(Context context) {
        this(context, null);
    }

    @Override
    public final void r(g_2 holder)
    {
        super.r(holder);

        // The view is made clickable and given a new listener on every bind, because bound views
        // can be reused.
        View v = holder.x(R.id.imgCancel);
        v.setClickable(true);
        v.setOnClickListener(new ClearSoundPrefClickListener(this));
    }

    public interface Cancelable
    {

    }
}
