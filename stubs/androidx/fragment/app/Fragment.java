// Stand-in for AndroidX Fragment: a framework fragment (android.app.Fragment) with the AndroidX
// members the framework lacks, and result launchers that start an activity for a result from this
// fragment and hand the result to their callback.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class Fragment extends android.app.Fragment {
    private final ArrayList<ActivityResultCallback<ActivityResult>> results = new ArrayList<>();

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 1 && requestCode <= results.size()) {
            results.get(requestCode - 1).onActivityResult(new ActivityResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
