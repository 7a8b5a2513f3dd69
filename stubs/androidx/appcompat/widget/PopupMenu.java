// Stand-in for AndroidX PopupMenu: the menu b, shown anchored to a view by d.e(); a picked item
// goes to the listener e.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.android.internal.view.menu.MenuPopupHelper;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    /** Shows the menu in a drop-down list under the anchor. */
    public final class Popup extends MenuPopupHelper {
        Popup(Context context, View anchor) {
            super(context, b, anchor);
        }

        public void e() {
            setForceShowIcon(b.s);
            show();
        }
    }

    public final MenuBuilder b;
    public final Popup d;
    public OnMenuItemClickListener e;

    public PopupMenu(Context context, View anchor) {
        b = new MenuBuilder(context);
        b.setCallback(new com.android.internal.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(com.android.internal.view.menu.MenuBuilder menu, MenuItem item) {
                return e != null && e.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(com.android.internal.view.menu.MenuBuilder menu) {
            }
        });
        d = new Popup(context, anchor);
    }
}
