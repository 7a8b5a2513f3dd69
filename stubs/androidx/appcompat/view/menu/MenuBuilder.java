// Stand-in for AndroidX MenuBuilder: the framework's menu model; s shows the items' icons.
package androidx.appcompat.view.menu;

import android.content.Context;

public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {
    /** Show the items' icons in the popup. */
    public boolean s;

    public MenuBuilder(Context context) {
        super(context);
    }
}
