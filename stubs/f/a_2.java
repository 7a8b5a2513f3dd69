// Stand-in for AndroidX ActionBar: wraps the framework action bar (the toolbar set through j_2.I).
package f;

import android.app.ActionBar;

public class a_2 {
    public final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button as an "up" arrow, or hides it. */
    public void m(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the home area. */
    public void n() {
        bar.setDisplayShowHomeEnabled(true);
    }

    /** Makes the home button clickable. */
    public void p() {
        bar.setHomeButtonEnabled(true);
    }
}
