// Stand-in for AndroidX ActionBarDrawerToggle: the toolbar's navigation button opens and closes
// the drawer. Its icon (mSlider) is the framework's menu icon, whose level setPosition sets from
// how far the drawer is open; setActionBarUpIndicator puts it on the toolbar, with the
// description of what a tap does (none given: 0). While the drawer indicator is enabled the icon
// is shown and a tap works the drawer; else the tap goes to mToolbarNavigationClickListener, if
// set. It listens to the drawer to follow it.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Toolbar toolbar;
    public final DrawerLayout mDrawerLayout;
    public final Drawable mSlider;
    public boolean mDrawerIndicatorEnabled = true;
    public int mOpenDrawerContentDescRes;
    public int mCloseDrawerContentDescRes;
    public View.OnClickListener mToolbarNavigationClickListener;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.toolbar = toolbar;
        mDrawerLayout = drawerLayout;
        mSlider = toolbar.getContext().getDrawable(android.R.drawable.ic_menu_more);
        toolbar.setNavigationOnClickListener(v -> {
            if (mDrawerIndicatorEnabled) {
                if (mDrawerLayout.isOpen()) {
                    mDrawerLayout.close();
                } else {
                    mDrawerLayout.open();
                }
            } else if (mToolbarNavigationClickListener != null) {
                mToolbarNavigationClickListener.onClick(v);
            }
        });
    }

    public void setPosition(float position) {
        mSlider.setLevel((int) (position * 10000));
    }

    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        toolbar.setNavigationContentDescription(contentDescRes);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        setPosition(1);
        if (mDrawerIndicatorEnabled) {
            setActionBarUpIndicator(mSlider, mCloseDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawer) {
        setPosition(0);
        if (mDrawerIndicatorEnabled) {
            setActionBarUpIndicator(mSlider, mOpenDrawerContentDescRes);
        }
    }
}
