/*
 * Lets the user add or edit a game: its name, its description, one of seventeen icons and an
 * ordered list of players. The starting intent extras fill gameId, the text fields, imageIndex and
 * playerIds. loadSelectedPlayers turns playerIds into PlayerRecord rows for PlayerAdapter and adds
 * a trailing placeholder row, and loadIcons builds the icon list. Dragging a row reorders the
 * adapter list, and clearView then writes that order back into playerIds. The OK menu item checks
 * the name and returns the id, name, description, image and player ids as the activity result.
 * gameId, imageIndex and playerIds are kept across recreation in the instance state bundle.
 */
package m.green.gamescore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AddPlayerClickListener;
import app.listeners.EditBackClickListener;
import app.listeners.EditCallback;
import app.listeners.EditItemClickListener;
import app.listeners.EditPlayerCallback;
import app.listeners.IconItem;
import app.listeners.PlayerOrderComparator;
import app.listeners.PlayerPickResultCallback;
import app.listeners.PlayerRecord;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import java.util.ArrayList;
import java.util.Collections;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int UNSET = 0;
    /**
     * -1 means a new game and selects the add subtitle in onCreate; -1000 lets
     * onOptionsItemSelected accept an empty name.
     */
    public int       gameId      = -1;
    /**
     * Index of the chosen icon. loadIcons matches it against 0..16, and it is returned as the
     * image extra.
     */
    public int       imageIndex  = 0;
    public EditText  nameEdit;
    public EditText descriptionEdit;
    /**
     * Holds this activity, so the drag callback can reach the system service and the window
     * through it.
     */
    public EditActivity activity;

    /**
     * Ids of the game's players in their chosen order. loadSelectedPlayers rebuilds the adapter
     * from this list, and the list is rewritten from the adapter after each drag and again before
     * the result is returned.
     */
    public ArrayList<Integer> playerIds = new ArrayList<>();
    public PlayerAdapter      playerAdapter  = null;
    public ItemTouchHelper playerTouchHelper;
    public RecyclerView iconsView;
    public IconAdapter        iconAdapter = null;
    public LinearLayoutManager iconLayoutManager;
    public FloatingActionButton addFab;
    public ExtendedFloatingActionButton addExtendedFab;

    /**
     * Registered in onCreate, because registerForActivityResult must be called before the activity
     * starts; its results go to PlayerPickResultCallback.
     */
    public ActivityResultLauncher<Intent> pickerLauncher;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Rebuilds the adapter rows from playerIds. Each id is looked up in MainActivity.allPlayers
     * and a new PlayerRecord built from each match is added; ids with no match are skipped and use
     * no order number. For ids [7, 3] with both found, 7 gets order 0 and 3 gets order 1. Each
     * row's hidden flag is cleared, which undoes the flag set while a row is dragged.
     */
    public final void loadSelectedPlayers(){
        // Does nothing until onCreate has created the adapter.
        if (playerAdapter == null) return;
        playerAdapter.players.clear();
        int index = 0;
        for (int pId : playerIds) {
            for (PlayerRecord player : MainActivity.allPlayers) {
                if (player.id == pId) {
                    PlayerRecord rec = new PlayerRecord(player);
                    rec.hidden = false;
                    rec.order = index++;
                    playerAdapter.players.add(rec);
                }
            }
        }
        // The rows are sorted before the placeholder is added, so the placeholder (id -1) always
        // ends up last; the rest of this class skips it by its id.
        Collections.sort(playerAdapter.players, PlayerOrderComparator.INSTANCE);
        // empty entry at the end of the list
        playerAdapter.players.add(new PlayerRecord(-1, "", 0, 0, 0));
    }

    /**
     * Rebuilds 17 icon entries from the drawables named ic_game0 to ic_game16. Only the entry at
     * imageIndex is marked selected, and the list scrolls to it. If imageIndex is outside 0..16,
     * nothing is selected and no scroll happens. getIdentifier gives a resource id of 0 for a name
     * it cannot find.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void loadIcons(){
        if (iconAdapter == null) return;
        iconAdapter.icons.clear();
        int iconIndex = -1;
        for (int i=0; i<=16; i++){
            int resId=getResources().getIdentifier("ic_game"+i, "drawable", getPackageName());
            IconItem icon = new IconItem(i,resId,i == imageIndex);
            iconAdapter.icons.add(icon);
            if (i == imageIndex){
                iconIndex = i;
            }
        }
        // Every flag is cleared and only the chosen one is set again below, so exactly one entry
        // is selected when imageIndex is in range.
        for (IconItem icon: iconAdapter.icons){
            icon.selected = false;
        }
        if (iconIndex > -1){
            iconAdapter.icons.get(iconIndex).selected = true;
            // Uses iconLayoutManager and iconsView, so it must run after onCreate has set both of
            // them.
            iconLayoutManager.smoothScrollToPosition(iconsView, null, iconIndex);
        }
        iconAdapter.notifyDataSetChanged();
    }

    /**
     * The setup follows an order that later steps depend on: the intent is read before
     * loadSelectedPlayers, the icon layout manager is set before loadIcons, and both FABs are
     * found before updateFabVisibility.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new EditBackClickListener(this));

        nameEdit = findViewById(R.id.etName);
        descriptionEdit = findViewById(R.id.etDescription);

        View trName = findViewById(R.id.trName);
        View trDescription = findViewById(R.id.trDescription);

        trName.setOnClickListener(this);
        trDescription.setOnClickListener(this);

        Intent intent = getIntent();
        String name = "";
        String description = "";
        if (intent != null) {
            gameId = intent.getIntExtra("id", -1);
            name = intent.getStringExtra("name");
            description = intent.getStringExtra("description");
            imageIndex = intent.getIntExtra("image",0);
            // If the extra is absent, playerIds keeps its empty list.
            if (intent.hasExtra("players"))
                playerIds = intent.getIntegerArrayListExtra("players");
        }
        // An id of -1 means no id was passed, so the screen is adding a new game.
        toolbar.setSubtitle(gameId == -1 ? R.string.act_game_add : R.string.act_game_edit);
        nameEdit.setText(name);
        descriptionEdit.setText(description);

        RecyclerView playersView = findViewById(R.id.rvPlayers);
        playerAdapter = new PlayerAdapter(this,true);
        loadSelectedPlayers();

        playersView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        playerAdapter.positionListener = position -> {};     // a tap on a row does nothing here
        playerAdapter.itemClickListener = new EditItemClickListener(this,playersView);
        playerAdapter.menuListener = new EditCallback(this);
        playersView.setAdapter(playerAdapter);

        int orientation = getResources().getConfiguration().orientation;
        // These are ItemTouchHelper direction flags: 15 combines up, down, left and right, while 3
        // allows only up and down.
        int dragFlags = orientation == Configuration.ORIENTATION_LANDSCAPE ? 15 : 3;
        ItemTouchHelper.Callback touchcallback = new ItemTouchHelper.Callback(dragFlags) {
            public void f(){}
            public void g(){}
            public void k(){}
            // When an interaction ends, playerIds is rebuilt from the adapter's current order,
            // skipping the placeholder (id -1). The list is then reloaded from it, so the new
            // order persists and the hidden flag set in onSelectedChanged is cleared.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
            {
                for (PlayerRecord rec: playerAdapter.players){
                    rec.hidden = false;
                }
                playerIds.clear();
                for (PlayerRecord player:playerAdapter.players){
                    if (player.id>-1)
                        playerIds.add(player.id);
                }
                updatePlayerViews();
                // Hides the soft keyboard after a drag; "input_method" is the name of the input
                // method service.
                @SuppressLint("WrongConstant") InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                if (imm != null) imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                if (recyclerView != null & viewHolder != null)
                    super.clearView(recyclerView, viewHolder);
            }
            // Order values are swapped along with the records, so each position keeps the order
            // value it had. Moving from 1 to 3 swaps (1,2) then (2,3): the record at 1 ends at 3;
            // moving from 3 to 1 swaps (2,3) then (1,2): the record at 3 ends at 1.
            public void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
            {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                int start = Math.min(fromPosition, toPosition);
                int end = Math.max(fromPosition, toPosition);

                // swaps neighbours from the dragged record's position toward the target
                for (int i = fromPosition < toPosition ? start : end - 1; i >= start && i < end; i += fromPosition < toPosition ? 1 : -1) {
                    PlayerRecord r1 = playerAdapter.players.get(i);
                    PlayerRecord r2 = playerAdapter.players.get(i+1);
                    int tmp = r1.order;
                    r1.order=r2.order; r2.order = tmp;
                    Collections.swap(playerAdapter.players, i, i + 1);
                    // Each swap is reported as a one-step move, so the RecyclerView animates the
                    // row through every position in between.
                    playerAdapter.notifyItemMoved(i, i + 1);
                }
            }
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState == 2) {     // 2: an item is being dragged
                    if (viewHolder != null) {
                        int position = viewHolder.getAdapterPosition();
                        // The lifted row stays marked hidden until clearView resets every flag,
                        // and its selectView is shown while it is dragged.
                        playerAdapter.players.get(position).hidden = true;
                        PlayerAdapter.PlayerViewHolder2 vh = (PlayerAdapter.PlayerViewHolder2) viewHolder;
                        vh.selectView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        playerTouchHelper = new ItemTouchHelper(touchcallback);
        playerTouchHelper.attachToRecyclerView(playersView);

        iconsView = findViewById(R.id.rvIcons);
        iconAdapter = new IconAdapter();
        int spanCount;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the icons form a grid with one column per two 70dp cells of screen
            // width, and never fewer than 3 columns. On a screen 1400 px wide at density 2, a cell
            // is 140 px, so 1400 / 280 gives 5 columns. In portrait the icons sit in a single
            // horizontal row instead.
            int coasClickSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                    getResources().getDisplayMetrics());
            Display display = getWindowManager().getDefaultDisplay();
            Point windowSize = new Point();
            display.getSize(windowSize);

            int width = windowSize.x;
            spanCount = width / (coasClickSize*2);

            if (spanCount < 3) spanCount = 3;
            iconLayoutManager = new GridLayoutManager(this, spanCount);

        } else {
            iconLayoutManager = new LinearLayoutManager(RecyclerView.HORIZONTAL);
        }
        iconsView.setLayoutManager(iconLayoutManager);
        // Runs after iconLayoutManager is set, because loadIcons scrolls through it.
        loadIcons();
        iconAdapter.listener = new EditPlayerCallback(this);
        iconsView.setAdapter(iconAdapter);

        addFab = findViewById(R.id.fabAdd1);
        addExtendedFab = findViewById(R.id.fabAdd2);
        // Both buttons share one listener, and updateFabVisibility shows only one of them at a
        // time.
        AddPlayerClickListener addFabClickListener = new AddPlayerClickListener(this);
        addFab.setOnClickListener(addFabClickListener);
        addExtendedFab.setOnClickListener(addFabClickListener);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PlayerPickResultCallback(this));

        // Needs addFab and addExtendedFab, found just above, and the adapter rows filled by
        // loadSelectedPlayers.
        updateFabVisibility();
    }

    /**
     * Tapping the name row or the description row focuses its field and opens the keyboard through
     * MainActivity.showKeyboard; a click from any other view does nothing.
     */
    @Override
    public void onClick(View view) {
        EditText e = null;
        switch (view.getId()) {
            case R.id.trName:
                nameEdit.requestFocus();
                e = nameEdit; break;
            case R.id.trDescription:
                descriptionEdit.requestFocus();
                e = descriptionEdit; break;
        }
        if (e == null) return;
        MainActivity.showKeyboard(e);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_edit_game, menu);
        return true;
    }

    /**
     * Only menu_ok is handled here, and every item, handled or not, is also passed to the
     * superclass. A game id of -1000 skips the name check. If the name is empty, a snackbar shows
     * the required text, a colon and the name label, and the screen stays open.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean valid = true;
        String missing = "";
        switch (item.getItemId()) {
            case R.id.menu_ok:
                if (gameId != -1000) {     //name not required
                    String entered = nameEdit.getText() != null ? nameEdit.getText().toString() : "";
                    if (entered.isEmpty()) {
                        valid = false;
                        missing = getResources().getString(R.string.txt_name);
                    }
                }
                if (!missing.isEmpty()) {
                    String msg = getResources().getString(R.string.txt_required);
                    msg += ": " + missing;
                    com.google.android.material.snackbar.Snackbar.make(findViewById(android.R.id.content), msg).show();
                }
                if (valid) {
                    try {
                        String name = nameEdit.getText() != null ? nameEdit.getText().toString() : "";
                        String description = descriptionEdit.getText() != null ? descriptionEdit.getText().toString() : "";
                        // playerIds is rebuilt from the adapter rows without the id -1
                        // placeholder, so the result carries the order shown on screen.
                        playerIds.clear();
                        for (PlayerRecord player : playerAdapter.players)
                            if (player.id > -1)
                                playerIds.add(player.id);
                        Intent intent = new Intent();
                        intent.putExtra("id", gameId);
                        intent.putExtra("name", name);
                        intent.putExtra("description", description);
                        intent.putExtra("image", imageIndex);
                        intent.putExtra("players", playerIds);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception ex) {
                        String msg = "";
                        msg = msg + ex.getMessage();
                        com.google.android.material.snackbar.Snackbar.make(findViewById(android.R.id.content), msg).show();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the rows from playerIds, redraws the whole list and chooses again which FAB to show.
     * It runs after a drag ends and after state is restored.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updatePlayerViews(){
        if (playerAdapter==null) return;
        loadSelectedPlayers();
        playerAdapter.notifyDataSetChanged();
        updateFabVisibility();
    }

    /**
     * After loading, players always holds the placeholder, so a size under 2 means there are no
     * real players. In that case the extended button is shown; once at least one player is listed,
     * the small button is shown instead.
     */
    public final void updateFabVisibility() {
        if (playerAdapter.players.size() < 2) {
            addFab.setVisibility(View.GONE);
            addExtendedFab.setVisibility(View.VISIBLE);
        } else {
            addFab.setVisibility(View.VISIBLE);
            addExtendedFab.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // The keys match onSaveInstanceState. A missing id reads as 0 here, whereas the intent
        // gives -1.
        gameId         = savedInstanceState.getInt("id",0);
        imageIndex     = savedInstanceState.getInt("image",0);
        playerIds      = savedInstanceState.getIntegerArrayList("players");
        updatePlayerViews();
        loadIcons();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only gameId, imageIndex and playerIds are stored here; the text fields are not saved by
        // this method.
        super.onSaveInstanceState(outState);
        outState.putInt("id", gameId);
        outState.putInt("image", imageIndex);
        outState.putIntegerArrayList("players", playerIds);
    }

    @Override
    public final void finish() {
        // Hides the soft keyboard before the activity closes.
        @SuppressLint("WrongConstant") InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
    }
}
