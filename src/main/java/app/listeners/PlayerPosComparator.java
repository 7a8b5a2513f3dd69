/*
 * Orders PlayerRecord objects by their order field, ascending, by subtracting the two values; a
 * negative result puts the first one earlier.
 */
package app.listeners;

import java.util.Comparator;

import m.green.gamescore.PlayersActivity;

public final class PlayerPosComparator implements Comparator {
    public final static PlayerPosComparator INSTANCE = new PlayerPosComparator();

    @Override
    public int compare(Object o1, Object o2) {
        PlayerRecord pt1 = (PlayerRecord) o1;
        PlayerRecord pt2 = (PlayerRecord) o2;
        int defaultIndex = PlayersActivity.DEFAULT_INDEX;
        return pt1.order - pt2.order;
    }
}
