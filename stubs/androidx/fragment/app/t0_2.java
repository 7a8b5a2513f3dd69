// Stand-in for an AndroidX no-op listener: a row tap listener that does nothing.
package androidx.fragment.app;

import m.green.gamescore.PlayerAdapter;

public final class t0_2 implements PlayerAdapter.OnPositionClickListener {
    public static final t0_2 a = new t0_2();

    @Override
    public void onPositionClick(int position) {
    }
}
