/*
 * Implements RoundAdapter.OnRoundRemoveListener; it only keeps the RoundActivity passed in and
 * declares no methods.
 */
package app.listeners;

import m.green.gamescore.RoundActivity;
import m.green.gamescore.RoundAdapter;

public final class RoundActivityCallback implements RoundAdapter.OnRoundRemoveListener {

    public final RoundActivity activity;

    public RoundActivityCallback(RoundActivity activity) {
        this.activity = activity;
    }
}
