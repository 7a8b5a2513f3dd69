/*
 * Touch listener for a round row that ends a held-button repeat. On ACTION_UP or ACTION_CANCEL it
 * removes the pending plusRepeater callback from the holder's handler and sets the handler to
 * null, which makes later events skip the block.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import m.green.gamescore.RoundAdapter;

public final class RepeatTouchListener implements View.OnTouchListener {

    public final RoundAdapter.RoundViewHolder repeater;

    public RepeatTouchListener(RoundAdapter.RoundViewHolder repeater) {
        this.repeater = repeater;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // stop the repeating increment when the finger is lifted
                if (repeater.handler != null) {
                    repeater.handler.removeCallbacks(repeater.plusRepeater);
                    repeater.handler = null;
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
