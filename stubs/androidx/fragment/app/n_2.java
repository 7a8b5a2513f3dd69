// Stand-in for AndroidX Fragment: a framework fragment (android.app.Fragment) with the members
// the project calls under their obfuscated names, and result launchers (p) that start an activity
// for a result from this fragment and hand the result to their callback.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class n_2 extends android.app.Fragment {
    /** Set by the M() and N() overrides ("called"). */
    public boolean J;
    /** The fragment's view while it has one. */
    public View L;

    private final ArrayList<ActivityResultCallback<ActivityResult>> results = new ArrayList<>();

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

    /** Registers a callback for the result of an activity started through the returned launcher. */
    public final ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        results.add(callback);
        final int requestCode = results.size();
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent intent) {
                startActivityForResult(intent, requestCode);
            }
        };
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
        if (requestCode >= 1 && requestCode <= results.size()) {
            results.get(requestCode - 1).onActivityResult(new ActivityResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
