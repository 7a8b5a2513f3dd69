// Stand-in for AndroidX PreferenceViewHolder: the RecyclerView holder of one preference row;
// x(id) finds a view in the row.
package g1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class g_2 extends RecyclerView.ViewHolder {
    public final View view;

    public g_2(View view) {
        super(view);
        this.view = view;
    }

    public View x(int id) {
        return view.findViewById(id);
    }
}
