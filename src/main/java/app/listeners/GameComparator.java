package app.listeners;

import java.util.Comparator;

import m.green.gamescore.MainActivity;

/**
 * Orders the games view by the activity's sortOrder, an index into game_sort_entries: 0 name,
 * 1 newest created first, 2 manual order by position, 3 newest edited first.
 */
public final class GameComparator implements Comparator<Game> {
    public final MainActivity activity;

    public GameComparator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Game lhs, Game rhs) {
        switch (activity.sortOrder) {
            case 0:
                return lhs.name.compareToIgnoreCase(rhs.name);
            case 1:
                return Long.compare(rhs.dateCreate, lhs.dateCreate);
            case 3:
                return Long.compare(rhs.dateEdit, lhs.dateEdit);
            default:
                return lhs.position - rhs.position;
        }
    }
}
