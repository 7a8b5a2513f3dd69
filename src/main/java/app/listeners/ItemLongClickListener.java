/*
 * Starts a repeating action on a round row when its button is held. The row's layout position is
 * stored as a tag on holder.plusButton, then holder.minusRepeater is posted to a main-thread
 * handler after 250 ms.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import m.green.gamescore.RoundAdapter;

public final class ItemLongClickListener
        implements View.OnLongClickListener {
    public final RoundAdapter listener;
    public final RoundAdapter.RoundViewHolder holder;

    public ItemLongClickListener(RoundAdapter listener, RoundAdapter.RoundViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.plusButton.setTag(Integer.valueOf(holder.getLayoutPosition()));
        // Start the repeat after a short hold, unless it is already running
        if (holder.handler == null) {
            holder.handler = new Handler(Looper.getMainLooper());
            holder.handler.postDelayed(holder.minusRepeater, 250L);
        }
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }
}
