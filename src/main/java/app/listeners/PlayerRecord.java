/*
 * Holds one player's id, name, display order, running total, colour and hidden flag. The
 * five-argument constructor takes colour before total, which is not the field order, and always
 * starts the player visible.
 */
package app.listeners;

/**
 * Plain player record. The copy constructor copies every field, including hidden.
 */
public final class PlayerRecord {
    public int id;
    public String name;
    public int order;
    public int total;
    public int color;
    public boolean hidden;

    /**
     * Leaves name null and every number at zero, with hidden false.
     */
    public PlayerRecord() {
    }

    public PlayerRecord(int id, String name, int color, int total, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.total = total;
        this.color = color;
        this.hidden = false;
    }

    public PlayerRecord(PlayerRecord playerRecord) {
        this.id = playerRecord.id;
        this.name = playerRecord.name;
        this.order = playerRecord.order;
        this.total = playerRecord.total;
        this.color = playerRecord.color;
        this.hidden = playerRecord.hidden;
    }
}
