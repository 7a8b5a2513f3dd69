package app.listeners;

/**
 * Running win/loss/total tally for one player id.
 */
public final class ScoreAccumulator {
    public final int playerCount;
    public int id, wins, losses, total;

    public ScoreAccumulator(int id, int wins, int losses, int playerCount, int total) {
        this.id = id;
        this.wins = wins;
        this.losses = losses;
        this.playerCount = playerCount;
        this.total = total;
    }

    /**
     * Returns "" on success. The sum is taken as a long, so 2147483647 + 1 fails to parse as an
     * int. In that case total is left unchanged and the exception message is returned.
     */
    public final String addToTotal(int score) {
        String error = "";
        try {
            long sum = (long) this.total + (long) score;
            this.total = Integer.parseInt(String.valueOf(sum));
        } catch (Exception ex) {
            error = error + ex.getMessage();
        }
        return error;
    }
}
