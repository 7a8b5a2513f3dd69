// Stand-in for AndroidX PreferenceFragmentCompat: a fragment that lists its manager's current
// screen in a RecyclerView, a row per preference (a category's preferences follow it), and
// passes taps to them. b0 manager, d0 a screen waits to be listed, e0 the list exists,
// g0 handler (message 1 lists the screen), m0(rootKey) builds the screen, n0 makes the list,
// e(key) finds a preference.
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

import g1.g_2;

import java.util.ArrayList;

public abstract class PreferenceFragmentCompat extends Fragment {
    static final String ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    public PreferenceManager b0;
    public boolean d0;
    public boolean e0;
    public final Handler g0 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                list();
            }
        }
    };
    private RecyclerView view;

    /** Builds the screen; rootKey names the nested screen to show, or is null. */
    public abstract void m0(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b0 = new PreferenceManager(requireContext());
        Bundle args = getArguments();
        m0(args == null ? null : args.getString(ROOT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = n0(inflater, container, savedInstanceState);
        return view;
    }

    /** Makes the list view. */
    public RecyclerView n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        e0 = true;
        if (d0) {
            list();
        }
    }

    @Override
    public void onDestroyView() {
        g0.removeMessages(1);
        e0 = false;
        b0.onChange = null;
        view = null;
        super.onDestroyView();
    }

    /** The preference with the key on the current screen, or null. */
    public Preference e(String key) {
        return b0 == null || b0.g == null ? null : b0.g.F(key);
    }

    void list() {
        if (view == null || b0.g == null) {
            return;
        }
        Rows rows = new Rows();
        rows.add(b0.g);
        b0.onChange = rows::notifyDataSetChanged;
        view.setAdapter(rows);
    }

    final class Rows extends RecyclerView.Adapter<g_2> {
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
        public g_2 onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new g_2(frame);
        }

        @Override
        public void onBindViewHolder(g_2 holder, int position) {
            Preference preference = items.get(position);
            FrameLayout frame = (FrameLayout) holder.view;
            // Each kind of preference has its own row; a reused frame gets a new row if the kind differs.
            Object kind = preference.L != 0 ? (Object) preference.L : preference.getClass();
            if (!kind.equals(frame.getTag())) {
                frame.removeAllViews();
                frame.addView(preference.row(frame));
                frame.setTag(kind);
            }
            preference.r(holder);
            if (preference instanceof PreferenceCategory) {
                frame.setOnClickListener(null);
                frame.setClickable(false);
                frame.setBackground(null);
            } else {
                TypedValue ripple = new TypedValue();
                frame.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
                frame.setBackgroundResource(ripple.resourceId);
                frame.setOnClickListener(v -> preference.click(getActivity()));
            }
        }
    }
}
