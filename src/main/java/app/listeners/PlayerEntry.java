package app.listeners;

/**
 * Plain player record. The copy constructor copies every field, including selected.
 */
public final class PlayerEntry {
    public int id;
    public String name;
    public int position;
    public int state;
    public int color;
    public boolean selected;

    public PlayerEntry() {
    }

    /**
     * Entries built from values always start unselected.
     */
    public PlayerEntry(int id, String name, int color, int state, int position) {
        this.id = id;
        this.name = name;
        this.position = position;
        this.state = state;
        this.color = color;
        this.selected = false;
    }

    public PlayerEntry(PlayerEntry playerEntry) {
        this.id = playerEntry.id;
        this.name = playerEntry.name;
        this.position = playerEntry.position;
        this.state = playerEntry.state;
        this.color = playerEntry.color;
        this.selected = playerEntry.selected;
    }
}
