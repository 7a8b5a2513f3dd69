/*
 * Starts an auto-repeat when a round row is long-pressed, scheduling the holder's repeater on the
 * main thread.
 */
package app.listeners;

import android.view.View;

import m.green.gamescore.RoundAdapter;

public final class ItemLongClickListener2 implements View.OnLongClickListener {

    public final RoundAdapter adapter;
    public final RoundAdapter.RoundViewHolder viewHolder;

    public ItemLongClickListener2(RoundAdapter adapter, RoundAdapter.RoundViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        RoundAdapter.RoundViewHolder h = viewHolder;
        // The row's position is saved in the minus button's tag.
        h.minusButton.setTag(Integer.valueOf(h.getLayoutPosition()));
        // Only a long press made while the handler is null creates it and posts the repeater to
        // run 250 ms later; any later press leaves the existing handler as it is.
        if (h.handler == null) {
            h.handler = new android.os.Handler(android.os.Looper.getMainLooper());
            h.handler.postDelayed(h.plusRepeater, 250);
        }
        return true;
    }
}
