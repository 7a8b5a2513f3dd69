// Stand-in for AndroidX ActionBarDrawerToggle: the toolbar's navigation button opens and closes
// the drawer (b). Its icon (c) is the framework's menu icon, whose level f sets from how far the
// drawer is open; e(icon, description) puts it on the toolbar, with e or f_4 as the description for the
// closed or open drawer (none given: 0). d: the icon is shown and a tap works the drawer; else the
// tap goes to g, if set. It listens to the drawer to follow it.
package f;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 implements DrawerLayout.DrawerListener {
    private final Toolbar toolbar;
    public final DrawerLayout b;
    public final Drawable c;
    public boolean d = true;
    public int e;
    public int f_4;
    public View.OnClickListener g;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.toolbar = toolbar;
        b = drawerLayout;
        c = toolbar.getContext().getDrawable(android.R.drawable.ic_menu_more);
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
        c.setLevel((int) (position * 10000));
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
}
