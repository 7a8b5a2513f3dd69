package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import m.green.gamescore.MainActivity;
import m.green.gamescore.R;

/**
 * Acts on the one game whose row popup was opened: delete asks first (for good in the trash, else
 * to the trash when confirmDelete is on); the other items run as the options menu does on a single
 * selection.
 */
public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;
    public final Game game;

    public PopupMenuItemListener(MainActivity activity, Game game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainActivity instance = this.activity;
        if (item.getItemId() == R.id.menu_delete) {
            if (instance.navId == 2 || MainActivity.confirmDelete) {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(instance);
                dialog.setTitle(instance.buildDeleteMessage(game));
                if (instance.navId == 2) {
                    dialog.setPositiveButton(android.R.string.yes, new MainDeleteItemListener(instance, game));
                    dialog.setNegativeButton(android.R.string.no, CancelMainDialogListener.instance);
                } else {
                    dialog.setPositiveButton(android.R.string.yes, new MainTrashConfirmListener(instance, game));
                    dialog.setNegativeButton(android.R.string.no, MainDismissListener.INSTANCE);
                }
                dialog.create().show();
            } else {
                new MainTrashConfirmListener(instance, game).onClick(null, 0);
            }
            return true;
        }
        for (Game g : instance.adapter.games) {
            g.selected = g == game;
        }
        return instance.onOptionsItemSelected(item);
    }
}
