// Stand-in for AndroidX DividerItemDecoration: draws the theme's list divider between the items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecoration(Context context) {
        TypedArray attrs = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        divider = attrs.getDrawable(0);
        attrs.recycle();
    }

    @Override
    void decorate(LinearLayout line) {
        if (divider != null) {
            line.setDividerDrawable(divider);
            // The divider is shown only between items, while AndroidX draws it after every item,
            // including the last.
            line.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }
}
