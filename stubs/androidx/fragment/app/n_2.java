// Stand-in for AndroidX Fragment: a framework fragment (android.app.Fragment) with the members
// the project calls under their obfuscated names, and result launchers (p) that start an activity
// for a result from this fragment and hand the result to their callback.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class n_2 extends android.app.Fragment {
    /** Set by the M() and N() overrides ("called"). */
    public boolean J;
    /** The fragment's view while it has one. */
    public View L;

    private final ArrayList<p> launchers = new ArrayList<>();

    public final Resources x() {
        return getResources();
    }

    public final String A(int resId) {
        return getString(resId);
    }

    public final void l0(Intent intent) {
        startActivity(intent);
    }

    public final void h0(Bundle args) {
        setArguments(args);
    }

    public final s_2 j() {
        return (s_2) getActivity();
    }

    public final Context d0() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** Pause hook. */
    public void M() {
        J = true;
    }

    /** Resume hook. */
    public void N() {
        J = true;
    }

    /** Registers a launcher whose a(Intent) starts an activity for a result; callback gets an a_2. */
    public final p a0(d.c_2 contract, androidx.activity.result.b_2 callback) {
        p launcher = new p(this, launchers.size() + 1, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onPause() {
        super.onPause();
        M();
    }

    @Override
    public void onResume() {
        super.onResume();
        N();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L = view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (p launcher : launchers) {
            if (launcher.code == requestCode) {
                launcher.callback.a(new androidx.activity.result.a_2(resultCode, data));
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
