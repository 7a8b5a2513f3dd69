/*
 * Shows one row per ScoreAccumulator in rounds and pairs each row with the player in
 * MainActivity.allPlayers whose id it carries, to draw that player's color, name and running
 * total. Creating a row attaches a whole-row click handler once per holder. Each bind attaches
 * fresh click, long-click and touch handlers to the plus and minus buttons and a tap handler to
 * the value text. A holder keeps its two repeat runnables across rebinds. The adapter and its
 * listener classes share currentValue, the rounds list and the holder's views.
 */
package m.green.gamescore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.GameDatabaseHelper;
import app.listeners.ItemLongClickListener;
import app.listeners.ItemLongClickListener2;
import app.listeners.MinusClickListener;
import app.listeners.PlayerRecord;
import app.listeners.RepeatTouchListener;
import app.listeners.RoundItemClickListener2;
import app.listeners.RoundScoreClickListener;
import app.listeners.ScoreAccumulator;
import app.listeners.ScoreAddRunnable;
import app.listeners.ScoreEditClickListener2;
import app.listeners.ScoreSubtractRunnable;
import app.listeners.ViewTouchListener;

import java.util.ArrayList;

public final class RoundAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Each adapter builds its own database helper from the given context.
     */
    public final GameDatabaseHelper store;
    public final int mode;
    /**
     * This value belongs to the whole adapter, not to one row. Each bind overwrites it with that
     * row's total, so it holds the total of whichever row was bound last.
     */
    public int currentValue;
    public ArrayList<ScoreAccumulator> rounds = new ArrayList<>();
    public OnRoundSelectedListener selectListener;
    public OnValueChangedListener valueListener;
    public OnRoundRemoveListener removeListener;

    public interface OnRoundSelectedListener {

    }


    public interface OnValueChangedListener {

    }

    public interface OnRoundRemoveListener {

    }

    @Override
    public final int getItemCount() {
        return rounds.size();
    }

    public RoundAdapter(Context context, int mode) {
        this.context = context;
        store = new GameDatabaseHelper(context);
        this.mode = mode;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_round, parent, false);
        RoundViewHolder viewHolder = new RoundViewHolder(v);
        // The whole-row click handler is set once per created row, because it receives the holder
        // itself rather than a bound position.
        v.setOnClickListener(new RoundItemClickListener2(this,viewHolder));
        return viewHolder;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        RoundViewHolder holder = (RoundViewHolder) viewHolder;
        // The position is read from the holder instead of from the i argument.
        int index = holder.getAdapterPosition();
        ScoreAccumulator round = rounds.get(index);
        // The round's playerId field holds the player id that is matched against
        // MainActivity.allPlayers.
        int playerId = round.playerId;
        // This is a linear scan over all players, and with duplicate ids the last match wins. The
        // round's player id must be present in allPlayers, since -1 is not a valid list position.
        int playerIndex = -1;
        int x = 0;
        for (PlayerRecord p : MainActivity.allPlayers) {
            if (p.id == playerId) {
                playerIndex = x;
            }
            x++;
        }
        String playerName = MainActivity.allPlayers.get(playerIndex).name;
        currentValue = round.total;
        holder.colorView.setBackgroundColor(MainActivity.allPlayers.get(playerIndex).color);
        holder.titleView.setText(playerName);
        holder.valueView.setText(String.valueOf(currentValue));
        // The runnables are created only on a holder's first bind and are kept for every later
        // bind of the same holder.
        if (holder.minusRepeater == null) {
            holder.minusRepeater = new ScoreAddRunnable(this, holder);
        }
        if (holder.plusRepeater == null) {
            holder.plusRepeater = new ScoreSubtractRunnable(this, holder);
        }
        // New listener objects replace the previous ones on each bind, so a recycled row never
        // keeps handlers built for its former item.
        holder.plusButton.setOnClickListener(new RoundScoreClickListener(this, holder));
        holder.minusButton.setOnClickListener(new MinusClickListener(this, holder));
        holder.plusButton.setOnLongClickListener(new ItemLongClickListener(this, holder));
        holder.minusButton.setOnLongClickListener(new ItemLongClickListener2(this, holder));
        holder.plusButton.setOnTouchListener(new ViewTouchListener(holder));
        holder.minusButton.setOnTouchListener(new RepeatTouchListener(holder));
        int adapterPosition = holder.getAdapterPosition();
        // The position and round are captured at bind time, so this handler keeps them until the
        // row is bound again.
        holder.valueView.setOnClickListener(new ScoreEditClickListener2(this, playerName, round, adapterPosition, holder));
    }




    /**
     * Caches the row's views, plus the handler and repeat runnables used by the plus and minus
     * buttons. The handler starts as null and is not set here.
     */
    public static final class RoundViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public View colorView;
        public TextView titleView;
        public TextView valueView;
        public ImageView minusButton;
        public ImageView plusButton;
        public Handler handler;
        public ScoreAddRunnable minusRepeater;
        public ScoreSubtractRunnable plusRepeater;

        public RoundViewHolder(View v) {
            super(v);
            root = v;
            colorView = v.findViewById(R.id.viewColor);
            titleView = v.findViewById(R.id.tvTitle);
            valueView = v.findViewById(R.id.tvValue);
            minusButton = v.findViewById(R.id.ivMinus);
            plusButton = v.findViewById(R.id.ivPlus);
            handler = null;
            minusRepeater = null;
            plusRepeater = null;
        }
    }

}
