// Stand-in for Material NavigationView: a scrolling list of the menu named by the layout's
// app:menu attribute (the app declares <attr name="menu" format="reference"/>). Each item is a
// row with its icon and title, the checked one highlighted; a sub-menu shows its title over its
// items. A tap hands the item to the listener, which checks it by returning true.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {
    private final Menu menu;
    private final LinearLayout list;
    private final float dp;
    private OnNavigationItemSelectedListener listener;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        // The framework gives no public Menu of its own; a PopupMenu's (never shown) serves.
        menu = new PopupMenu(context, this).getMenu();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {m.green.gamescore.R.attr.menu});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        if (getBackground() == null) {
            TypedArray b = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
            setBackgroundColor(b.getColor(0, Color.WHITE));
            b.recycle();
        }
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showItems();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showItems() {
        list.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            if (item.hasSubMenu()) {
                TextView header = row(item.getTitle());
                header.setAlpha(0.6f);
                list.addView(header);
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    if (item.getSubMenu().getItem(j).isVisible()) {
                        addItem(item.getSubMenu().getItem(j));
                    }
                }
            } else {
                addItem(item);
            }
        }
    }

    private TextView row(CharSequence text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(14);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight((int) (48 * dp));
        row.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        return row;
    }

    private void addItem(MenuItem item) {
        TextView row = row(item.getTitle());
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon.setBounds(0, 0, (int) (24 * dp), (int) (24 * dp));
            row.setCompoundDrawablesRelative(icon, null, null, null);
            row.setCompoundDrawablePadding((int) (32 * dp));
        }
        if (item.isChecked()) {
            row.setBackgroundColor(0x33888888);
        }
        row.setEnabled(item.isEnabled());
        row.setOnClickListener(v -> {
            if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) {
                item.setChecked(true);
            }
            showItems();
        });
        list.addView(row);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Checks set from outside show when the drawer opens.
        if (list != null && visibility == VISIBLE) {
            showItems();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A drawer: at most 280dp, leaving a strip of the screen beside it.
        int width = (int) (280 * dp);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec) - (int) (56 * dp));
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
