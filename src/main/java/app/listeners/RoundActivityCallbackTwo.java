/*
 * Implements RoundAdapter.OnValueChangedListener; it only keeps the given RoundActivity and
 * declares no methods of its own.
 */
package app.listeners;

import m.green.gamescore.RoundActivity;
import m.green.gamescore.RoundAdapter;

public final class RoundActivityCallbackTwo implements RoundAdapter.OnValueChangedListener {

    public final RoundActivity activity;

    public RoundActivityCallbackTwo(RoundActivity activity) {
        this.activity = activity;
    }
}
