/*
 * Routes a click on a player row to the adapter's position listener, passing the row's current
 * adapter position.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import m.green.gamescore.PlayerAdapter;

public final class ItemViewHolderClickListener implements android.view.View.OnClickListener {

    public final PlayerAdapter adapter;
    public final PlayerAdapter.PlayerViewHolder2 viewHolder;

    public ItemViewHolderClickListener(PlayerAdapter adapter, PlayerAdapter.PlayerViewHolder2 viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        PlayerAdapter adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        int pos = viewHolder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, which is reported while the row is not bound to an item,
        // for example during removal; such clicks are dropped.
        if (pos != -1) {
            adapter.positionListener.onPositionClick(pos);
        }
    }
}
