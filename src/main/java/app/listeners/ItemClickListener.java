/*
 * Forwards a tap on a game row to the adapter's selectListener with the row's current adapter
 * position, dropping taps on rows that no longer have one.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import m.green.gamescore.GameAdapter;

public final class ItemClickListener implements View.OnClickListener {

    public final GameAdapter adapter;
    public final GameAdapter.GameViewHolder holder;

    public ItemClickListener(GameAdapter adapter, GameAdapter.GameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.selectListener.onItemClick(view, position);
        }
    }
}
