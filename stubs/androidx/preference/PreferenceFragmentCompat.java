// Stand-in for AndroidX PreferenceFragmentCompat: a fragment that lists its manager's current
// screen in a RecyclerView, a row per preference (a category's preferences follow it), and
// passes taps to them; a tapped nested screen goes to the activity's
// OnPreferenceStartScreenCallback.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class PreferenceFragmentCompat extends Fragment {
    static final String ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    public PreferenceManager mPreferenceManager;
    /** A screen waits to be listed. */
    public boolean mHavePrefs;
    /** The list exists. */
    public boolean mInitDone;
    /** Message 1 lists the screen. */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                list();
            }
        }
    };
    private RecyclerView view;

    /** The activity's callback for a tapped nested PreferenceScreen. */
    public interface OnPreferenceStartScreenCallback {
        boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref);
    }

    /** Builds the screen; rootKey names the nested screen to show, or is null. */
    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        Bundle args = getArguments();
        onCreatePreferences(savedInstanceState, args == null ? null : args.getString(ROOT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike AndroidX, which adds a divider decoration to the list here, this stub adds no
        // decoration.
        view = onCreateRecyclerView(inflater, container, savedInstanceState);
        return view;
    }

    /** Makes the list view. */
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The list is built in code, while AndroidX inflates it from a layout resource.
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInitDone = true;
        if (mHavePrefs) {
            list();
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeMessages(1);
        mInitDone = false;
        mPreferenceManager.onChange = null;
        view = null;
        super.onDestroyView();
    }

    /** The preference with the key on the current screen, or null. */
    public Preference findPreference(String key) {
        return mPreferenceManager == null || mPreferenceManager.mPreferenceScreen == null ? null
                : mPreferenceManager.mPreferenceScreen.findPreference(key);
    }

    void list() {
        if (view == null || mPreferenceManager.mPreferenceScreen == null) {
            return;
        }
        // Rows takes a flat snapshot of the screen's preferences. The AndroidX adapter rebuilds
        // its list when the hierarchy changes, but here preferences added to the screen later
        // appear only when list() runs again.
        Rows rows = new Rows();
        rows.add(mPreferenceManager.mPreferenceScreen);
        mPreferenceManager.onChange = rows::notifyDataSetChanged;
        view.setAdapter(rows);
    }

    final class Rows extends RecyclerView.Adapter<PreferenceViewHolder> {
        final ArrayList<Preference> items = new ArrayList<>();

        void add(PreferenceGroup group) {
            for (Preference preference : group.children) {
                items.add(preference);
                if (preference instanceof PreferenceCategory) {
                    add((PreferenceGroup) preference);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public PreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PreferenceViewHolder(frame);
        }

        @Override
        public void onBindViewHolder(PreferenceViewHolder holder, int position) {
            Preference preference = items.get(position);
            FrameLayout frame = (FrameLayout) holder.view;
            // Each kind of preference has its own row; a reused frame gets a new row if the kind differs.
            Object kind = preference.layoutResId != 0 ? (Object) preference.layoutResId : preference.getClass();
            if (!kind.equals(frame.getTag())) {
                frame.removeAllViews();
                frame.addView(preference.row(frame));
                frame.setTag(kind);
            }
            preference.onBindViewHolder(holder);
            if (preference instanceof PreferenceCategory) {
                frame.setOnClickListener(null);
                frame.setClickable(false);
                frame.setBackground(null);
            } else {
                TypedValue ripple = new TypedValue();
                frame.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
                frame.setBackgroundResource(ripple.resourceId);
                frame.setOnClickListener(v -> {
                    if (preference instanceof PreferenceScreen && getActivity() instanceof OnPreferenceStartScreenCallback) {
                        ((OnPreferenceStartScreenCallback) getActivity())
                                .onPreferenceStartScreen(PreferenceFragmentCompat.this, (PreferenceScreen) preference);
                    }
                    preference.click(getActivity());
                });
            }
        }
    }
}
