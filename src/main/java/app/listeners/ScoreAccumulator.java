/*
 * Adds points to a score row's total, reporting int overflow as a message instead of throwing.
 */
package app.listeners;

/**
 * One score row: a player's total in one round of one game.
 */
public final class ScoreAccumulator {
    public final int roundId;
    public int id, gameId, playerId, total;

    public ScoreAccumulator(int id, int gameId, int playerId, int roundId, int total) {
        this.id = id;
        this.gameId = gameId;
        this.playerId = playerId;
        this.roundId = roundId;
        this.total = total;
    }

    public final String addToTotal(int score) {
        String error = "";
        try {
            // The sum is taken as a long and parsed back to an int, so a result past the int range
            // throws and the total stays unchanged. For example, 2147483647 + 1 gives
            // "2147483648", which parseInt rejects; the method then returns the exception's
            // message instead of an empty string.
            long sum = (long) this.total + (long) score;
            this.total = Integer.parseInt(String.valueOf(sum));
        } catch (Exception ex) {
            error = error + ex.getMessage();
        }
        return error;
    }
}
