/*
 * Feeds a RecyclerView with one card per Game from the public games list, which is the only source
 * of rows and of the item count. onCreateViewHolder inflates each row once and attaches its click
 * and long-click handlers. onBindViewHolder fills the card every time a holder is reused: a
 * theme-dependent icon background, the name and description, a date, one of seventeen icons and
 * the selection mark. A game with a negative id is drawn as an empty spacer instead of a card. The
 * selectionMode flag and the three listener fields are public state that the owning code sets.
 */
package m.green.gamescore;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.Game;
import app.listeners.ItemClickListener;
import app.listeners.ItemLongClickListener3;
import app.listeners.ItemMenuClickListener;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder>
{
    /**
     * Used only for theme lookups while binding rows.
     */
    public final Context context;
    /**
     * When true, the select mark shows for games flagged selected; when false every mark is hidden
     * on the next bind, so changing it only takes effect once the visible rows are rebound.
     */
    public boolean selectionMode;
    public OnGameSelectListener selectListener;
    public OnGameMenuListener menuListener;
    public OnGameLongClickListener longClickListener;
    /**
     * Position n in this list is row n, and its size is the item count, so edits to it only appear
     * after the adapter is notified.
     */
    public ArrayList<Game> games = new ArrayList<>();

    /**
     * Caches the row's subviews so binding does not search the layout again; root is the inflated
     * item view itself.
     */
    public static final class GameViewHolder extends RecyclerView.ViewHolder
    {
        public View root;
        public View cardView;
        public View selectView;
        public View spaceView;
        public View dividerView;
        public TextView titleView;
        public TextView descriptionView;
        public ImageView iconView;
        public TextView dateView;
        public ImageView menuButton;

        public GameViewHolder(View v)
        {
            super(v);

            root = v;
            cardView = v.findViewById(R.id.viewCard);
            selectView = v.findViewById(R.id.viewSelect);
            spaceView = v.findViewById(R.id.viewSpace);
            dividerView = v.findViewById(R.id.viewDivider);
            titleView = v.findViewById(R.id.tvTitle);
            descriptionView = v.findViewById(R.id.tvDescription);
            iconView = v.findViewById(R.id.ivGame);
            dateView = v.findViewById(R.id.tvDate);
            menuButton = v.findViewById(R.id.ivMenu);
        }
    }

    public GameAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public final GameAdapter.GameViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType)
    {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game, parent, false);

        final GameViewHolder viewHolder = new GameViewHolder(v);
        // The handlers receive the holder rather than a fixed position, so they are attached here
        // once per holder and not on every bind.
        v.setOnClickListener(new ItemClickListener(this, viewHolder));
        v.setOnLongClickListener(new ItemLongClickListener3(this, viewHolder));

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull GameViewHolder view, int position)
    {
        // The row is looked up through the holder's current adapter position rather than the
        // position argument.
        final Game game = games.get(view.getAdapterPosition());

        // Ids of -1 or below mark placeholder rows; both branches set cardView and spaceView
        // visibility because a recycled holder may come from the other kind of row.
        if (game.id > -1)
        {
            // From API 21 the divider is hidden and the icon sits on the theme's colorButtonNormal
            // background; older versions show the divider and clear the icon background instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                view.dividerView.setVisibility(View.GONE);
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorButtonNormal, typedValue, true);
                // The attribute resolves either to a resource, used as the background, or to an
                // inline color held in data; a resourceId of 0 means the inline case.
                if (typedValue.resourceId != 0)
                    view.iconView.setBackgroundResource(typedValue.resourceId);
                else
                    view.iconView.setBackgroundColor(typedValue.data);
            }
            else
            {
                view.dividerView.setVisibility(View.VISIBLE);
                view.iconView.setBackgroundResource(0);
            }

            view.titleView.setText(game.name);
            view.descriptionView.setText(game.description);
            // Day.month.year with 24-hour time and seconds; Locale.US keeps the digits and
            // separators the same whatever the device locale.
            Format formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US);
            // Games in the trash show when they were moved there.
            view.dateView.setText(game.state == 2 ?
                    formatter.format(game.dateDelete) : formatter.format(game.dateCreate));

            // Only image indexes 0 to 16 have icons; any other value sets no image, so the icon
            // view keeps whatever the holder showed before.
            switch (game.image)
            {
                case 0:
                    view.iconView.setImageResource(R.drawable.ic_game0);
                    break;
                case 1:
                    view.iconView.setImageResource(R.drawable.ic_game1);
                    break;
                case 2:
                    view.iconView.setImageResource(R.drawable.ic_game2);
                    break;
                case 3:
                    view.iconView.setImageResource(R.drawable.ic_game3);
                    break;
                case 4:
                    view.iconView.setImageResource(R.drawable.ic_game4);
                    break;
                case 5:
                    view.iconView.setImageResource(R.drawable.ic_game5);
                    break;
                case 6:
                    view.iconView.setImageResource(R.drawable.ic_game6);
                    break;
                case 7:
                    view.iconView.setImageResource(R.drawable.ic_game7);
                    break;
                case 8:
                    view.iconView.setImageResource(R.drawable.ic_game8);
                    break;
                case 9:
                    view.iconView.setImageResource(R.drawable.ic_game9);
                    break;
                case 10:
                    view.iconView.setImageResource(R.drawable.ic_game10);
                    break;
                case 11:
                    view.iconView.setImageResource(R.drawable.ic_game11);
                    break;
                case 12:
                    view.iconView.setImageResource(R.drawable.ic_game12);
                    break;
                case 13:
                    view.iconView.setImageResource(R.drawable.ic_game13);
                    break;
                case 14:
                    view.iconView.setImageResource(R.drawable.ic_game14);
                    break;
                case 15:
                    view.iconView.setImageResource(R.drawable.ic_game15);
                    break;
                case 16:
                    view.iconView.setImageResource(R.drawable.ic_game16);
                    break;
            }

            // The mark needs both the adapter-wide selectionMode and the game's own selected flag.
            view.selectView.setVisibility(selectionMode && game.selected ?
                    View.VISIBLE : View.GONE);

            // A new handler is created on each bind and holds this holder.
            view.menuButton.setOnClickListener(new ItemMenuClickListener(this, view));

            view.cardView.setVisibility(View.VISIBLE);
            view.spaceView.setVisibility(View.GONE);
        }
        else
        {
            view.cardView.setVisibility(View.GONE);
            view.spaceView.setVisibility(View.VISIBLE);
            // Placeholder rows drop any touch listener left on the item view by earlier use.
            view.root.setOnTouchListener(null);
        }
    }

    @Override
    public final int getItemCount()
    {
        return games.size();
    }

    public interface OnGameSelectListener
    {
        void onItemClick(View view, int position);
    }

    public interface OnGameMenuListener
    {
    }

    public interface OnGameLongClickListener
    {
    }
}
