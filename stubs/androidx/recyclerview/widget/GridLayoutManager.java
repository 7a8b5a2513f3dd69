// Stand-in for AndroidX GridLayoutManager: a vertical list dealt into spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(VERTICAL);
        this.spans = spanCount;
    }
}
