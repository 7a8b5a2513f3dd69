/*
 * Shows icon choices from the public icons list, one IconItem per row, and highlights the selected
 * ones with the accent color. Each row gets its click handler once, when its holder is created,
 * and binding only sets the image and the highlight.
 */
package m.green.gamescore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.EditItemClickListener2;
import app.listeners.IconItem;

import java.util.ArrayList;

public final class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder>
{
    public OnIconClickListener listener;
    public ArrayList<IconItem> icons = new ArrayList<>();

    public static final class IconViewHolder extends RecyclerView.ViewHolder
    {
        public View background;
        public ImageView iconView;

        public IconViewHolder(View v)
        {
            super(v);
            background = v.findViewById(R.id.viewBack);
            iconView = v.findViewById(R.id.ivIcon);
        }
    }

    public IconAdapter()
    {
    }

    @Override
    public final IconAdapter.IconViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_icon, parent, false);

        final IconViewHolder viewHolder = new IconViewHolder(v);
        // The handler receives the holder, so it is set once here rather than on each bind.
        v.setOnClickListener(new EditItemClickListener2(this, viewHolder));

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull IconViewHolder view, int position)
    {
        // The item is found through the holder's current adapter position, not the position
        // argument.
        IconItem item = icons.get(view.getAdapterPosition());
        view.iconView.setImageResource(item.icon);
        // Resource 0 removes the background, so a recycled row that was highlighted loses the
        // accent when it is bound to an unselected item.
        view.background.setBackgroundResource(item.selected ? R.color.colorAccent : 0);
    }

    @Override
    public final int getItemCount()
    {
        return icons.size();
    }

    public interface OnIconClickListener
    {
    }
}
