package app.listeners;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tints a drawable in one colour. The drawable is mutated first, so drawables that share its
 * state (the other seek bars') keep their own tint.
 */
public final class DrawableTint {

    public static void apply(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
