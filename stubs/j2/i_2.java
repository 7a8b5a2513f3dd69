// Stand-in for Play services ads BaseAdView: ads are not rebuilt. An empty view that shows nothing;
// a(request) loads nothing.
package j2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(e_2 request) {
    }
}
