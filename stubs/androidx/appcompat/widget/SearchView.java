// Stand-in for AndroidX SearchView: the framework search view; a0 follows its iconified state and
// each query text change goes to the OnQueryTextListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SearchView extends android.widget.SearchView {
    public interface OnQueryTextListener {
        /** The query text changed. */
        void a(String newText);

        /** The query was submitted. */
        void b();
    }

    /** True while the view is collapsed to its search icon. */
    public boolean a0;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a0 = isIconified();
        // The search and close buttons open and close the field through setIconified, which keeps
        // a0 in step.
        View open = findViewById(getResources().getIdentifier("search_button", "id", "android"));
        View close = findViewById(getResources().getIdentifier("search_close_btn", "id", "android"));
        if (open != null) open.setOnClickListener(v -> setIconified(false));
        if (close != null) close.setOnClickListener(v -> setIconified(true));
    }

    @Override
    public void setIconified(boolean iconify) {
        super.setIconified(iconify);
        a0 = isIconified();
    }

    @Override
    public void setIconifiedByDefault(boolean iconified) {
        super.setIconifiedByDefault(iconified);
        a0 = isIconified();
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        a0 = isIconified();
    }

    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        a0 = isIconified();
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listener.b();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listener.a(newText);
                return true;
            }
        });
    }
}
