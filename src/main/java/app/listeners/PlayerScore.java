package app.listeners;

import java.util.ArrayList;

/**
 * One row of the score history: a round of a game, its 1-based display number and one value per
 * game player in gp_pos order.
 */
public final class PlayerScore {
    public int roundId;
    public int gameId;
    public int roundNumber;
    public ArrayList<Integer> scores = new ArrayList<>();

    public PlayerScore(int roundId, int gameId, int roundNumber) {
        this.roundId = roundId;
        this.gameId = gameId;
        this.roundNumber = roundNumber;
    }
}
