// Stand-in for AndroidX ActionBarDrawerToggle: the toolbar's navigation button opens and closes
// the drawer (b). Its icon (c) is three bars that turn into an arrow as the drawer opens (f sets
// how far); e(icon, description) puts it on the toolbar, with e or f_4 as the description for the
// closed or open drawer (none given: 0). d: the icon is shown and a tap works the drawer; else the
// tap goes to g, if set. It listens to the drawer to follow it.
package f;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 implements DrawerLayout.DrawerListener {
    private final Toolbar toolbar;
    public final DrawerLayout b;
    public final Icon c;
    public boolean d = true;
    public int e;
    public int f_4;
    public View.OnClickListener g;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.toolbar = toolbar;
        b = drawerLayout;
        c = new Icon(toolbar.getContext());
        toolbar.setNavigationOnClickListener(v -> {
            if (d) {
                if (b.n()) {
                    b.b();
                } else {
                    b.open();
                }
            } else if (g != null) {
                g.onClick(v);
            }
        });
    }

    public void f(float position) {
        c.position = position;
        c.invalidateSelf();
    }

    public void e(Drawable icon, int descriptionRes) {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationContentDescription(descriptionRes);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        f(1);
        if (d) {
            e(c, f_4);
        }
    }

    @Override
    public void onDrawerClosed(View drawer) {
        f(0);
        if (d) {
            e(c, e);
        }
    }

    /** Three bars (position 0) whose outer two fold into an arrow head (position 1). */
    public static class Icon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp;
        float position;

        Icon(Context context) {
            dp = context.getResources().getDisplayMetrics().density;
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorControlNormal});
            paint.setColor(a.getColor(0, Color.WHITE));
            a.recycle();
            paint.setStrokeWidth(2 * dp);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float left = cx - 9 * dp;
            float right = cx + 9 * dp;
            float gap = 6 * dp;
            canvas.drawLine(left, cy, right, cy, paint);
            for (int side = -1; side <= 1; side += 2) {
                float y = cy + side * gap;
                canvas.drawLine(left, y + (cy - y) * position, right + (left + gap - right) * position, y, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (24 * dp);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (24 * dp);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
