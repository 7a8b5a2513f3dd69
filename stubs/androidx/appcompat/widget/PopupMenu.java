// Stand-in for AndroidX PopupMenu: its menu, shown anchored to a view by show(); a picked item
// goes to the OnMenuItemClickListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.android.internal.view.menu.MenuPopupHelper;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final MenuBuilder menu;
    /** Shows the menu in a drop-down list under the anchor. */
    private final MenuPopupHelper popup;
    private OnMenuItemClickListener listener;

    public PopupMenu(Context context, View anchor) {
        menu = new MenuBuilder(context);
        menu.setCallback(new com.android.internal.view.menu.MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(com.android.internal.view.menu.MenuBuilder menu, MenuItem item) {
                return listener != null && listener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(com.android.internal.view.menu.MenuBuilder menu) {
            }
        });
        popup = new MenuPopupHelper(context, menu, anchor);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.setForceShowIcon(menu.getOptionalIconsVisible());
        popup.show();
    }
}
