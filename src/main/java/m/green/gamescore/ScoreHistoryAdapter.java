/*
 * Lists PlayerScore rows as horizontal score strips, one per round. A row whose round id is above
 * -1 is rebuilt on every bind as a "#" round-number cell, followed by one divider and one value
 * cell per score. Any other row shows only a spacer. Row clicks go through a listener that is
 * attached once, when the row view is created.
 */
package m.green.gamescore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PlayerScore;
import app.listeners.RoundItemClickListener;

import java.util.ArrayList;

public final class ScoreHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList<PlayerScore> rows = new ArrayList<>();
    public RowListener rowListener;

    /**
     * Click callback that receives the clicked view and its position.
     */
    public interface RowListener {
        void onItemClick(View view, int position);
    }

    public ScoreHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_score, parent, false);
        ScoreRowViewHolder viewHolder = new ScoreRowViewHolder(v);
        v.setOnClickListener(new RoundItemClickListener(this, viewHolder));
        return viewHolder;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ScoreRowViewHolder holder = (ScoreRowViewHolder) viewHolder;
        int index = holder.getAdapterPosition();
        PlayerScore row = rows.get(index);
        if (row.roundId > -1) {
            // A recycled row still holds the cells of its previous item, so they are cleared
            // before the new cells are added.
            holder.mainLayout.removeAllViews();
            // One density-independent pixel is converted to pixels and used as the width of each
            // divider. For example, this gives 3 pixels on a screen with density 3.0.
            int vertMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
            TypedValue typedValue = new TypedValue();
            int mColor;
            context.getTheme().resolveAttribute(R.attr.colorBorder, typedValue, true);
            // A nonzero resourceId means the attribute points to a color resource that still has
            // to be looked up. Otherwise the resolved value already holds the color itself.
            if (typedValue.resourceId != 0) {
                mColor = context.getResources().getColor(typedValue.resourceId);
            } else {
                mColor = typedValue.data;
            }
            String rank = "#" + row.roundNumber;
            TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_score1, holder.mainLayout, false);
            text.setText(rank);
            holder.mainLayout.addView(text);
            // Each score gets a divider before it. So scores {5, 0, -3} produce "#n | +5 | 0 | -3"
            // with three dividers. Positive values get a plus sign, while zero and negative values
            // keep their own form.
            for (int value : row.scores) {
                View v = new TextView(context);
                v.setLayoutParams(new LinearLayout.LayoutParams(vertMargin, ViewGroup.LayoutParams.MATCH_PARENT));
                v.setBackgroundColor(mColor);
                holder.mainLayout.addView(v);
                TextView valueText = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_score2, holder.mainLayout, false);
                String score = value + "";
                if (value > 0) {
                    score = "+" + score;
                }
                valueText.setText(score);
                holder.mainLayout.addView(valueText);
            }
            holder.spaceView.setVisibility(View.GONE);
            holder.backLayout.setVisibility(View.VISIBLE);
        } else {
            // A row without a valid round id shows only the spacer. mainLayout is not cleared in
            // this branch.
            holder.spaceView.setVisibility(View.VISIBLE);
            holder.backLayout.setVisibility(View.GONE);
        }
    }

    public static final class ScoreRowViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public LinearLayout backLayout;
        public View spaceView;

        public ScoreRowViewHolder(View v) {
            super(v);
            mainLayout = v.findViewById(R.id.llMain);
            backLayout = v.findViewById(R.id.llBack);
            spaceView = v.findViewById(R.id.viewSpace);
        }
    }
}
