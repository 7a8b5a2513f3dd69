package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import m.green.gamescore.RoundAdapter;

public final class ViewTouchListener implements View.OnTouchListener {
    public final RoundAdapter.RoundViewHolder holder;

    public ViewTouchListener(RoundAdapter.RoundViewHolder roundViewHolder) {
        this.holder = roundViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RoundAdapter.RoundViewHolder roundViewHolder = this.holder;
        // Stores its position as the increment button's tag on every touch event, so the repeat runnable
        // reads the current value.
        roundViewHolder.plusButton.setTag(Integer.valueOf(roundViewHolder.getLayoutPosition()));
        int action = motionEvent.getAction();
        // Stop the repeating increment when the touch ends or is cancelled
        if ((action == 1 || action == 3) && roundViewHolder.handler != null) {
            roundViewHolder.handler.removeCallbacks(roundViewHolder.minusRepeater);
            roundViewHolder.handler = null;
        }
        // Returns false so the view's own click handling still runs.
        return false;
    }
}
