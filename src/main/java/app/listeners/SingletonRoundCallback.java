/*
 * A stateless OnRoundSelectedListener, offered as one shared static instance.
 */
package app.listeners;

import m.green.gamescore.RoundAdapter;

public final class SingletonRoundCallback implements RoundAdapter.OnRoundSelectedListener {

    public static final SingletonRoundCallback instance = new SingletonRoundCallback();
}
