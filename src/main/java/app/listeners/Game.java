package app.listeners;

/**
 * One games row. state is 0 in games, 1 in archive and 2 in trash; dateDelete is when it last
 * left the games view.
 */
public final class Game {
    public int id;
    public String name;
    public String description;
    public int image;
    public int position;
    public long dateCreate;
    public long dateEdit;
    public long dateDelete;
    public int state;
    public boolean selected;

    public Game(int id, String name, String description, int image, int position, long dateCreate,
                long dateEdit, long dateDelete, int state) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.position = position;
        this.dateCreate = dateCreate;
        this.dateEdit = dateEdit;
        this.dateDelete = dateDelete;
        this.state = state;
    }
}
