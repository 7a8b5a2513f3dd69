/*
 * Handles a tap on an icon in the icon picker. It clears the selected flag on every icon, marks
 * the tapped one and copies its imageIndex into the activity that owns the icon adapter. That
 * activity is reached by casting the adapter's listener to EditPlayerCallback.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import m.green.gamescore.IconAdapter;

public final class EditItemClickListener2 implements View.OnClickListener {

    public final IconAdapter adapter;
    public final IconAdapter.IconViewHolder holder;

    public EditItemClickListener2(IconAdapter adapter, IconAdapter.IconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A holder no longer bound to the adapter reports NO_POSITION, and the tap is ignored
        // then.
        if (position != RecyclerView.NO_POSITION) {
            EditPlayerCallback listener = (EditPlayerCallback) adapter.listener;
            for (IconItem item : listener.activity.iconAdapter.icons) {
                item.selected = false;
            }
            IconItem item = listener.activity.iconAdapter.icons.get(position);
            item.selected = true;
            listener.activity.imageIndex = item.imageIndex;
            // notifyDataSetChanged runs only after all flags and imageIndex are set.
            listener.activity.iconAdapter.notifyDataSetChanged();
        }
    }
}
