package app.listeners;

/**
 * One choice of the game icon picker: its image index, drawable and whether it is picked.
 */
public final class IconItem {
    public int imageIndex;
    public int icon;
    public boolean selected;

    public IconItem(int imageIndex, int icon, boolean selected) {
        this.imageIndex = imageIndex;
        this.icon = icon;
        this.selected = selected;
    }
}
