/*
 * Forwards a tap on a score history row to the adapter's rowListener with the row's current
 * adapter position. Taps on a holder that reports NO_POSITION are dropped.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import m.green.gamescore.ScoreHistoryAdapter;

public final class RoundItemClickListener implements View.OnClickListener {

    public final ScoreHistoryAdapter adapter;
    public final ScoreHistoryAdapter.ScoreRowViewHolder holder;

    public RoundItemClickListener(ScoreHistoryAdapter adapter, ScoreHistoryAdapter.ScoreRowViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.rowListener.onItemClick(view, position);
        }
    }
}
