// Stand-in for AndroidX MenuBuilder: the framework's menu model, which remembers whether the
// items' icons are to be shown.
package androidx.appcompat.view.menu;

import android.content.Context;

public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {
    boolean optionalIconsVisible;

    public MenuBuilder(Context context) {
        super(context);
    }

    @Override
    public void setOptionalIconsVisible(boolean visible) {
        super.setOptionalIconsVisible(visible);
        optionalIconsVisible = visible;
    }

    public boolean getOptionalIconsVisible() {
        return optionalIconsVisible;
    }
}
