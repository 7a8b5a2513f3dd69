// Stand-in for AndroidX PreferenceViewHolder: the RecyclerView holder of one preference row;
// findViewById finds a view in the row.
package androidx.preference;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public PreferenceViewHolder(View view) {
        super(view);
        this.view = view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
