/*
 * Turns a tap on a player row's menu button into the adapter's long-click callback, so the button
 * and a long press reach the same handler.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import m.green.gamescore.PlayerAdapter;

public final class ImageClickListener implements android.view.View.OnClickListener {

    public final PlayerAdapter adapter;
    public final PlayerAdapter.PlayerViewHolder2 viewHolder;

    public ImageClickListener(PlayerAdapter adapter, PlayerAdapter.PlayerViewHolder2 viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        PlayerAdapter adapter = this.adapter;
        PlayerAdapter.PlayerViewHolder2 h = this.viewHolder;
        PlayerAdapter.OnPlayerLongClickListener onPlayerLongClickListener = adapter.longClickListener;
        ImageView imageView = h.menuButton;
        // The layout position is the row's on-screen index, and the menu button is passed as the
        // anchor view.
        int position = h.getLayoutPosition();
        onPlayerLongClickListener.onItemClick(imageView, position);
    }
}
