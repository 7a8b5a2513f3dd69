package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import m.green.gamescore.RoundAdapter;

public final class RoundItemClickListener2 implements View.OnClickListener {
    public final RoundAdapter owner;
    public final RoundAdapter.RoundViewHolder viewHolder;

    public RoundItemClickListener2(RoundAdapter owner, RoundAdapter.RoundViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        RoundAdapter owner = this.owner;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        // Only checks that the selection listener is the SingletonRoundCallback it is set to;
        // nothing else happens.
        if (viewHolder.getAdapterPosition() != -1) {
            // The selection callback has no action for a plain click
            Objects.requireNonNull((SingletonRoundCallback) owner.selectListener);
        }
    }
}
