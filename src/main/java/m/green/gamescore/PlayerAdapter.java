/*
 * Lists PlayerRecord entries from the public players list as cards showing the player's name and a
 * round color swatch, or as blank spacers for records with a negative id. Holders are inflated
 * once, with click and long-click handlers on the item view. Each bind rebuilds the swatch, sets
 * the select mark and wires the close and menu buttons. showCloseButton, fixed at construction,
 * decides which of those two buttons a card shows, while selectionMode together with each record's
 * hidden flag decides the mark.
 */
package m.green.gamescore;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ImageClickListener;
import app.listeners.ItemLongClickHandler;
import app.listeners.ItemViewHolderClickListener;
import app.listeners.PlayerRecord;
import app.listeners.PlayerRemoveClickListener;

import java.util.ArrayList;

public final class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder2>
{
    public final Context context;
    /**
     * Fixed for the adapter's lifetime: true shows the close button and hides the menu button on
     * every card, false does the reverse.
     */
    public final boolean showCloseButton;
    public OnItemClickListener itemClickListener;
    public PlayerMenuListener menuListener;
    public OnPositionClickListener positionListener;
    public OnPlayerLongClickListener longClickListener;
    public boolean selectionMode;
    public ArrayList<PlayerRecord> players = new ArrayList<>();

    public static final class PlayerViewHolder2 extends RecyclerView.ViewHolder
    {
        public View root;
        public View cardView;
        public View selectView;
        public View spaceView;
        public TextView titleView;
        public ImageView closeButton;
        public ImageView colorView;
        public ImageView menuButton;

        public PlayerViewHolder2(View v)
        {
            super(v);
            // Unlike GameAdapter's holder, root is the viewMain child found by id, not the
            // inflated item view; the spacer branch clears touch listeners on this child.
            root = v.findViewById(R.id.viewMain);
            cardView = v.findViewById(R.id.viewCard);
            selectView = v.findViewById(R.id.viewSelect);
            spaceView = v.findViewById(R.id.viewSpace);
            titleView = v.findViewById(R.id.tvTitle);
            closeButton = v.findViewById(R.id.ivClose);
            colorView = v.findViewById(R.id.ivColor);
            menuButton = v.findViewById(R.id.ivMenu);
        }
    }

    public PlayerAdapter(Context context, boolean showCloseButton)
    {
        this.context = context;
        this.showCloseButton = showCloseButton;
    }

    @Override
    public final PlayerViewHolder2 onCreateViewHolder(ViewGroup parent,
                                                      int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_player, parent, false);
        // Both handlers receive the holder, so they are attached only once per holder, here.
        PlayerViewHolder2 viewHolder = new PlayerViewHolder2(v);

        v.setOnClickListener(new ItemViewHolderClickListener(this, viewHolder));
        v.setOnLongClickListener(new ItemLongClickHandler(this, viewHolder));

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull final PlayerViewHolder2 view, int position)
    {
        final PlayerRecord player = players.get(view.getAdapterPosition());

        // Negative ids mark spacer rows; both branches set card and spacer visibility because
        // holders are recycled between the two kinds.
        if (player.id > -1)
        {
            view.titleView.setText(player.name);

            final int color = player.color;
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorBorder, typedValue, true);
            // The theme attribute is either a color resource, looked up here, or an inline color
            // value held in data.
            final int borderColor = typedValue.resourceId != 0 ? context.getResources().getColor(typedValue.resourceId) :
                    typedValue.data;
            // 2dp is converted to pixels, truncated and raised to at least 2px: at density 1.5
            // this gives 3px, at 0.75 it gives 1.5, truncated to 1 and then set to 2.
            int borderWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    context.getResources().getDisplayMetrics());
            if (borderWidth < 2)
                borderWidth = 2;

            // Intrinsic width and height of the oval drawable, in pixels; the image view may still
            // scale it.
            final int size = 100;

            // Round swatch in the player's color with a theme-colored border.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setSize(size, size);
            gradientDrawable.setCornerRadii(new float[] {0, 0, 0, 0, 0, 0, 0, 0});
            gradientDrawable.setColor(color);
            gradientDrawable.setStroke(borderWidth, borderColor);
            // A new drawable is built on every bind, so a recycled holder always shows the current
            // player's color.
            view.colorView.setImageDrawable(gradientDrawable);

            // Shown only when selection mode is on and the record's hidden flag is set.
            view.selectView.setVisibility(selectionMode && player.hidden ?
                    View.VISIBLE : View.GONE);

            view.closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            view.menuButton.setVisibility(showCloseButton ? View.GONE : View.VISIBLE);

            // Both buttons get a fresh handler on every bind, holding this holder, even though
            // only one of them is visible.
            view.closeButton.setOnClickListener(new PlayerRemoveClickListener(this, view));
            view.menuButton.setOnClickListener(new ImageClickListener(this, view));

            view.cardView.setVisibility(View.VISIBLE);
            view.spaceView.setVisibility(View.GONE);
        }
        else
        {
            view.cardView.setVisibility(View.GONE);
            view.spaceView.setVisibility(View.VISIBLE);
            view.root.setOnTouchListener(null);
        }
    }

    @Override
    public final int getItemCount()
    {
        return players.size();
    }

    public interface OnPositionClickListener
    {
        void onPositionClick(int position);
    }

    public interface OnItemClickListener
    {
        void onItemClick(View v, int position);
    }

    public interface PlayerMenuListener
    {

    }

    public interface OnPlayerLongClickListener
    {
        void onItemClick(View view, int position);
    }
}
