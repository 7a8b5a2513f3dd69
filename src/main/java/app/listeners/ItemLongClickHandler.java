/*
 * Forwards a long press on a player row to the adapter's item click listener, together with the
 * row's adapter position.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import m.green.gamescore.PlayerAdapter;

public final class ItemLongClickHandler implements View.OnLongClickListener {

    public final PlayerAdapter adapter;
    public final PlayerAdapter.PlayerViewHolder2 viewHolder;

    public ItemLongClickHandler(PlayerAdapter adapter, PlayerAdapter.PlayerViewHolder2 viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        PlayerAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.viewHolder;
        adapter.itemClickListener.onItemClick(v, holder.getAdapterPosition());
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view still runs.
        return false;
    }
}
