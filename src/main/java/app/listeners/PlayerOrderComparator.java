/*
 * Sorts player records by ascending order field; for example, orders 3 and 5 give -2, so the
 * player with order 3 comes first.
 */
package app.listeners;

import java.util.Comparator;

public final class PlayerOrderComparator implements Comparator {

    public static final PlayerOrderComparator INSTANCE = new PlayerOrderComparator();

    @Override
    public final int compare(Object lhs, Object rhs) {
        return ((PlayerRecord) lhs).order - ((PlayerRecord) rhs).order;
    }
}
