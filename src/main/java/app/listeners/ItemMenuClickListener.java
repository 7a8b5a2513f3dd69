/*
 * Handles a tap on a game row's menu button. In editor mode the tap toggles the game's selection
 * and updates the action mode instead of opening a menu. Otherwise it inflates a themed popup
 * anchored at the button and makes its icons visible. It then sets which items show for the
 * current navigation view and sends item clicks to a PopupMenuItemListener bound to this game.
 */
package app.listeners;

import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import m.green.gamescore.GameAdapter;
import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

public final class ItemMenuClickListener implements View.OnClickListener {

    public final GameAdapter adapter;
    public final GameAdapter.GameViewHolder holder;

    public ItemMenuClickListener(GameAdapter adapter, GameAdapter.GameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        GameAdapter.OnGameLongClickListener longClickListener = adapter.longClickListener;
        ImageView menuButton = holder.menuButton;
        // Uses the layout position, unlike the other row listeners here, which use
        // getAdapterPosition and check for NO_POSITION.
        int position = holder.getLayoutPosition();
        // This assumes longClickListener is a PlayerAddResultCallback holding a MainActivity;
        // otherwise the casts throw ClassCastException.
        MainActivity activity = (MainActivity) ((PlayerAddResultCallback) longClickListener).activity;
        Game game = activity.adapter.games.get(position);
        if (activity.editorMode) {
            game.selected ^= true;
            activity.reloadGame(position);
            activity.updateActionMode();
        } else {
            // The popup is built on a context wrapped with the PopupOverlay style, so the inflated
            // menu takes that theme.
            ContextThemeWrapper themedContext = new ContextThemeWrapper(activity.activity, R.style.PopupOverlay);
            PopupMenu popup = new PopupMenu(themedContext, menuButton);
            new MenuInflater(themedContext).inflate(R.menu.menu_main_popup, popup.getMenu());
            MenuBuilder menu = (MenuBuilder) popup.getMenu();
            // Casting to MenuBuilder gives access to setOptionalIconsVisible, which makes the item
            // icons show; a popup menu does not show them by default.
            menu.setOptionalIconsVisible(true);
            MenuItem editItem = menu.findItem(R.id.menu_edit);
            MenuItem copyItem = menu.findItem(R.id.menu_copy);
            MenuItem restoreItem = menu.findItem(R.id.menu_restore);
            MenuItem archiveItem = menu.findItem(R.id.menu_archive);
            MenuItem deleteItem = menu.findItem(R.id.menu_delete);
            // View 0 shows edit and archive; any other view shows restore instead. Copy
            // and delete are shown in every view.
            editItem.setVisible(activity.navId == 0);
            copyItem.setVisible(true);
            restoreItem.setVisible(activity.navId != 0);
            archiveItem.setVisible(activity.navId == 0);
            deleteItem.setVisible(true);
            popup.setOnMenuItemClickListener(new PopupMenuItemListener(activity, game));
            popup.show();
        }
    }
}
