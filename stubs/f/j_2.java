// Stand-in for AndroidX AppCompatActivity, on the framework Activity: result launchers (B),
// fragment manager (C), delegate (F), action bar (G), toolbar as action bar (I), action mode (J),
// and the night mode set through l_2.w.
package f;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class j_2 extends androidx.fragment.app.s_2 {
    /** Request codes of the launchers start here; the index in results is added. */
    static final int FIRST_REQUEST = 0x2000;
    private final ArrayList<ActivityResultCallback<ActivityResult>> results = new ArrayList<>();
    private l_2 delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        int night = l_2.night(base);
        if (night != (base.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration override = new Configuration();
            override.uiMode = night;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l_2.live(this, true);
    }

    @Override
    protected void onDestroy() {
        l_2.live(this, false);
        super.onDestroy();
    }

    /** Registers a callback for the result of an activity started through the returned launcher. */
    public final ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        results.add(callback);
        final int requestCode = FIRST_REQUEST + results.size() - 1;
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent intent) {
                startActivityForResult(intent, requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST;
        if (index >= 0 && index < results.size()) {
            results.get(index).onActivityResult(new ActivityResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final androidx.fragment.app.a0_2 C() {
        return new androidx.fragment.app.a0_2(this);
    }

    public final l_2 F() {
        if (delegate == null) {
            delegate = new l_2(this);
        }
        return delegate;
    }

    /** The action bar, or null when the window has none. */
    public final a_2 G() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    public final void I(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public final k.a_2 J(k.a_2.a_3 callback) {
        return F().A(callback);
    }
}
