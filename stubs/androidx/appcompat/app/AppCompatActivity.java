// Stand-in for AndroidX AppCompatActivity, on the framework Activity: result launchers, the
// fragment manager, the delegate, the toolbar as action bar, action modes, and the night mode set
// through AppCompatDelegate.setDefaultNightMode.
package androidx.appcompat.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class AppCompatActivity extends FragmentActivity {
    /** Request codes of the launchers start here; the index in results is added. */
    static final int FIRST_REQUEST = 0x2000;
    private final ArrayList<ActivityResultCallback<ActivityResult>> results = new ArrayList<>();
    private AppCompatDelegate delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        int night = AppCompatDelegate.night(base);
        if (night != (base.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration override = new Configuration();
            override.uiMode = night;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.live(this, true);
    }

    @Override
    protected void onDestroy() {
        AppCompatDelegate.live(this, false);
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

    public final FragmentManager getSupportFragmentManager() {
        return new FragmentManager(this);
    }

    public final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }

    /** The action bar, or null when the window has none. */
    public final ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public final void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public final ActionMode startSupportActionMode(ActionMode.Callback callback) {
        return getDelegate().startSupportActionMode(callback);
    }
}
