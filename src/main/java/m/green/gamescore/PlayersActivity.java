/*
 * Lists players in a RecyclerView with one column in portrait and two in landscape. The list
 * leaves out ids passed in the intent, filters by the search text, and ends with an extra record.
 * Dragging a player either reorders it, writing the swapped order values to the database, or
 * selects it through its hidden flag. The selection drives an action bar with edit and delete.
 * refreshList reloads MainActivity.allPlayers from the database and redraws, while
 * updateActionMode starts or ends the bar according to editorMode.
 */
package m.green.gamescore;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.listeners.PlayerPosComparator;
import app.listeners.ItemClickHandler;
import app.listeners.PlayerSelectListener;
import app.listeners.PlayersItemClickListener;
import app.listeners.PlayerAddResultCallback;
import app.listeners.PlayersDeleteConfirmListener;
import app.listeners.CancelDialogListener;
import app.listeners.PlayerRecord;
import app.listeners.PlayersBackClickListener;
import app.listeners.AddPlayerClickListener2;
import common.PlayerEditResultCallback;
import app.listeners.GameDatabaseHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;




import java.util.ArrayList;
import java.util.Collections;

public class PlayersActivity extends AppCompatActivity implements base.ActivityHolder
{
    public static final int DEFAULT_INDEX = 0;
    public PlayersActivity activity;
    public Menu optionsMenu;
    public ActionMode actionMode;
    public PlayerAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    public SearchView searchView;
    public GameDatabaseHelper database;
    public ActivityResultLauncher<Intent> createLauncher, editLauncher;
    public ItemTouchHelper itemTouchHelper;
    /**
     * editorMode is true while the selection bar is shown, and readOnly hides edit and delete in
     * that bar; editorMode, readOnly and selectMode are all written to and read back from the
     * saved state.
     */
    public boolean selectMode = false, editorMode = false, readOnly = false;
    /**
     * Players whose ids are in this list are never shown; it stays empty unless the intent carries
     * a "players" extra.
     */
    public ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    /**
     * An empty query means no name filter; onQueryTextChange sets it on each change of the search
     * text.
     */
    public String searchQuery = "";
    /**
     * Set by onMove and read and cleared in clearView, so a drag that moved a player is told apart
     * from one that did not.
     */
    public boolean reordered = false;

    @SuppressLint({"NotifyDataSetChanged", "RestrictedApi"})
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);
        // Volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        activity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new PlayersBackClickListener(this));

        // Used both for the order writes during drags and for the reload in refreshList.
        database = new GameDatabaseHelper(this);

        //get play data from intent
        Intent intent = getIntent();
        // Without an intent or its extras, both modes stay false and no player is excluded.
        if (intent != null)
        {
            if (intent.hasExtra("players"))
                excludedIds = intent.getIntegerArrayListExtra("players");
            selectMode = intent.getBooleanExtra("select_mode", false);
            readOnly = intent.getBooleanExtra("read_only", false);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter must exist before filterPlayers, which fills adapter.players from
        // MainActivity.allPlayers without reloading it, so that list must already be loaded when
        // this screen opens.
        adapter = new PlayerAdapter(this, false);
        filterPlayers();

        // The span count is 2 in landscape and 1 otherwise; refreshList sets it again from the
        // current orientation.
        layoutManager = new StaggeredGridLayoutManager(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
        recyclerView.setLayoutManager(layoutManager);

        adapter.positionListener = new PlayerSelectListener(this);
        adapter.itemClickListener = new PlayersItemClickListener(this, recyclerView);
        adapter.longClickListener = new ItemClickHandler(this, 1);

        recyclerView.setAdapter(adapter);

        //drag directions: up, down, left and right in landscape, up and down otherwise
        int dragFlags = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 15 : 3;
        // Create a new ItemTouchHelper with a callback to handle item drag-and-drop
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback(dragFlags)
        {
            // Once a drag is over, a moved player leaves editor mode and the list is reloaded so
            // it shows the order now stored. A drag without a move leaves the player marked as
            // selected instead.
            @Override
            public void clearView(RecyclerView view, RecyclerView.ViewHolder viewHolder)
            {
                if (reordered)
                {
                    //order changed: leave edit mode
                    reordered = false;
                    editorMode = false;
                    refreshList();
                }
                else
                {
                    //select dropped player
                    int position = viewHolder.getAdapterPosition();
                    adapter.players.get(position).hidden = true;
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                // After a reorder editorMode is false, so the bar is ended; after a selection
                // editorMode was set in onSelectedChanged, so the bar is started or refreshed to
                // show the new count.
                updateActionMode();
                super.clearView(view, viewHolder);
            }

            // Moves the player one step at a time, swapping the order values of neighbouring
            // records and writing both to the database. A move from 2 to 5 swaps (2,3), (3,4) and
            // (4,5); one from 5 to 2 swaps (4,5), (3,4) and (2,3). Every record in between shifts
            // by one, and the database order matches the list after each step.
            @Override
            public void onMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                // Move the item in the data set
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Upward moves start at from-1 because their first swap is (from-1, from), and the
                // bounds keep i in [min, max), so the loop runs abs(from-to) times; with from
                // equal to to it runs no times, yet reordered is still set below.
                for (int i = fromPosition < toPosition ? fromPosition : fromPosition - 1; i >= Math.min(fromPosition, toPosition) && i < Math.max(fromPosition, toPosition); i += fromPosition < toPosition ? 1 : -1)
                {
                    //swap from database
                    PlayerRecord player = adapter.players.get(i);
                    PlayerRecord player2 = adapter.players.get(i + 1);
                    // Only the order values are traded, so the set of order values in use stays
                    // the same and no two records are given the same one.
                    int ord;
                    ord = player.order;
                    player.order = player2.order;
                    player2.order = ord;
                    database.updatePlayer(player);
                    database.updatePlayer(player2);
                    //swap in list
                    Collections.swap(adapter.players, i, i + 1);
                    // One notify per swap mirrors each single-slot step in the view.
                    adapter.notifyItemMoved(i, i + 1);
                }
                reordered = true;
            }
            @Override
            public void f()
            {}
            @Override
            public void g()
            {}

            // The dragged player is selected and editor mode entered as soon as the drag begins,
            // before any move. Resetting reordered here lets clearView judge only by whether
            // onMove ran during this drag.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
            {
                //drag started
                if (actionState == 2)
                    if (viewHolder != null)
                    {
                        //get player
                        int position = viewHolder.getAdapterPosition();
                        PlayerRecord player = adapter.players.get(position);
                        //select player
                        editorMode = true;
                        player.hidden = true;
                        adapter.selectionMode = true;
                        // The cast expects every holder to be a PlayerViewHolder2; showing
                        // selectView directly marks the player without waiting for a rebind.
                        PlayerAdapter.PlayerViewHolder2 holder2 = (PlayerAdapter.PlayerViewHolder2) viewHolder;
                        holder2.selectView.setVisibility(View.VISIBLE);
                        updateEmptyState();
                        updateActionMode();
                        reordered = false;
                    }
            }
            @Override
            public void k()
            {}
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //add player
        FloatingActionButton fabPlayer = (FloatingActionButton) findViewById(R.id.fabAdd);
        fabPlayer.setOnClickListener(new AddPlayerClickListener2(this));

        //add results
        createLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PlayerAddResultCallback(this));
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PlayerEditResultCallback(this));

        // Run here too so the empty view is right on first display, before any refresh.
        updateEmptyState();
    }

    /**
     * This single instance is passed to startSupportActionMode each time a bar is started.
     */
    public final PlayersDeleteDialog deleteCallback = new PlayersDeleteDialog();

    /**
     * Handlers for the selection bar started in updateActionMode.
     */
    public final class PlayersDeleteDialog implements ActionMode.Callback
    {
        public final PlayersActivity activity = PlayersActivity.this;

        /**
         * Edit sends the id, name and color of a hidden player to PlayerEditActivity through
         * editLauncher. Delete asks for confirmation, naming the player when exactly one is
         * selected and using a plural message otherwise. Both paths return false.
         */
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem)
        {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.menu_edit)
            {
                //get hidden player
                int id = -1, color = 0;
                String nm = "";
                for (PlayerRecord player : adapter.players)
                    if (player.hidden)
                    {
                        id = player.id;
                        nm = player.name;
                        color = player.color;
                    }
                //start activity
                Intent intent = new Intent(activity, PlayerEditActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", nm);
                intent.putExtra("color", color);
                editLauncher.launch(intent);
            }
            else
            if (itemId == R.id.menu_delete)
            {
                String nm = "";
                if (getSelectedCount() == 1)
                {
                    for (PlayerRecord player : adapter.players)
                        if (player.hidden)
                            nm = getString(R.string.msg_player_delete, player.name);
                }
                else
                    nm = getString(R.string.msg_players_delete);
                //confirm delete
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(nm);
                // The confirm listener gets this callback object, which carries the activity.
                builder.setPositiveButton(android.R.string.yes, new PlayersDeleteConfirmListener(this));
                builder.setNegativeButton(android.R.string.no, CancelDialogListener.INSTANCE);
                builder.create().show();
            }
            return false;
        }

        /**
         * Inflates the bar's menu, sets the status bar to the background colour, collapses an open
         * search and hides the keyboard; returning true lets the bar start.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_players_popup, menu);

            // setStatusBarColor exists only from API 21, hence the guard here and in
            // onDestroyActionMode.
            if (Build.VERSION.SDK_INT >= 21)
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorBackground));

            //hide search button
            if (!searchView.isIconified())
                searchView.setIconified(true);

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            return true;
        }

        /**
         * Runs when the bar starts and on each invalidate from updateActionMode. Edit shows for
         * exactly one selected player and delete for one or more, neither in read-only mode, and
         * the title is the selected count, for example "3".
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            MenuItem itemEdit = menu.findItem(R.id.menu_edit);
            MenuItem itemDelete = menu.findItem(R.id.menu_delete);
            
            itemEdit.setVisible(getSelectedCount() == 1 & !readOnly);
            itemDelete.setVisible(getSelectedCount() > 0 & !readOnly);

            mode.setTitle(String.valueOf(getSelectedCount()));
            return false;
        }

        /**
         * Runs when the bar closes: editor mode is left, the dark status bar colour comes back and
         * the list is rebuilt from the database.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
            editorMode = false;

            if (Build.VERSION.SDK_INT >= 21)
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));

            refreshList();
            updateActionMode();

            // Cleared last, so the next editor-mode call to updateActionMode starts a new bar
            // rather than invalidating this one.
            actionMode = null;
        }
    }

    /**
     * Rebuilds adapter.players from MainActivity.allPlayers, so it must run after allPlayers is
     * loaded. A non-empty query keeps only players whose name contains it, ignoring case.
     */
    public final void filterPlayers()
    {
        // A new list is built and then put in place of adapter.players, so every call leaves the
        // adapter with a fresh list object.
        ArrayList<PlayerRecord> searchPlayers = new ArrayList<>();

        //search
        if (searchQuery.isEmpty())
        {
            adapter.players.clear();
            for (PlayerRecord player : MainActivity.allPlayers)
                if (!excludedIds.contains(player.id))
                    searchPlayers.add(player);
        }
        else
        {
            for (PlayerRecord player : MainActivity.allPlayers)
                if (!excludedIds.contains(player.id) & player.name.toLowerCase().contains(searchQuery.toLowerCase()))
                    searchPlayers.add(player);
        }
        // After sorting, a record with id -999999 is appended, so it is always last; because its
        // id is negative, updateEmptyState does not count it.
        adapter.players = searchPlayers;

        //sort
        Collections.sort(adapter.players, PlayerPosComparator.INSTANCE);

        //add player
        adapter.players.add(new PlayerRecord(-999999, "", 0, 0, 0));
    }

    /**
     * Since the records are reloaded, hidden flags set on the old ones do not carry over;
     * onRestoreInstanceState reapplies its saved selection after calling this.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void refreshList()
    {
        //get all players
        MainActivity.allPlayers = database.getAllPlayers();

        //filter players
        filterPlayers();

        //edit mode?
        adapter.selectionMode = editorMode;

        //layout
        layoutManager.setSpanCount(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
        layoutManager.requestLayout();

        //update
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Only ids above -1 are counted, so the appended record is left out. A list holding nothing
     * but that record counts 0, which wraps the list to its content and shows the empty frame;
     * otherwise the list fills the screen and the frame is hidden.
     */
    public final void updateEmptyState()
    {
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView);
        FrameLayout flv = (FrameLayout) findViewById(R.id.flEmpty);
        //count players
        int playerCount = 0;
        for (PlayerRecord player : adapter.players)
            if (player.id > -1)
                playerCount++;
        //change layout
        if (playerCount > 0)
        {
            rv.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT));
            flv.setVisibility(View.GONE);
        }
        else
        {
            rv.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT));
            flv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first collapses an open search, then leaves editor mode, and only then closes the
     * screen.
     */
    @Override
    public final void onBackPressed()
    {
        //hide search button?
        if (!searchView.isIconified())
        {
            searchView.setIconified(true);
            return;
        }

        //exit edit mode?
        if (editorMode)
        {
            //hide selection
            editorMode = false;
            refreshList();
            updateActionMode();
        }
        else
            super.onBackPressed();
    }

    /**
     * The keys match those written in onSaveInstanceState. The saved ids are marked hidden only
     * after refreshList, because that call replaces every record.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        //get data
        selectMode = savedInstanceState.getBoolean("select_mode");
        editorMode = savedInstanceState.getBoolean("editor_mode");
        readOnly = savedInstanceState.getBoolean("read_only");
        //update menus
        invalidateOptionsMenu();
        refreshList();
        //restore selection
        ArrayList<Integer> players = savedInstanceState.getIntegerArrayList("Players");
        if (players != null)
            for (PlayerRecord p : adapter.players)
                if (players.contains(p.id))
                    p.hidden = true;
        //update
        adapter.notifyDataSetChanged();

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Each resume clears the hidden flags and editor mode, reloads the list and ends any bar. The
     * loop runs over the records that refreshList is about to replace.
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        for (PlayerRecord player : adapter.players)
            if (player.hidden)
                player.hidden = false;
        editorMode = false;
        adapter.selectionMode = editorMode;
        refreshList();
        updateActionMode();
    }

    /**
     * Stores the three flags and the ids of hidden records under "Players", which
     * onRestoreInstanceState reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        //save data
        outState.putBoolean("select_mode", selectMode);
        outState.putBoolean("editor_mode", editorMode);
        outState.putBoolean("read_only", readOnly);

        //save selection
        ArrayList<Integer> players = new ArrayList<Integer>();

        for (PlayerRecord player : adapter.players)
            if (player.hidden)
                players.add(player.id);

        outState.putIntegerArrayList("Players", players);
    }

    /**
     * Counts records whose hidden flag is set by walking the whole list; the bar title and the
     * visibility of its items use this count.
     */
    public final int getSelectedCount()
    {
        int count = 0;
        for (PlayerRecord player : adapter.players)
            if (player.hidden)
                count += 1;
        return count;
    }

    /**
     * In editor mode the bar is started once, and later calls go to the existing bar.
     * Outside editor mode the bar is ended and the search item follows MainActivity.showSearch.
     */
    public final void updateActionMode()
    {
        // optionsMenu is null until onCreateOptionsMenu runs, so the search item is left alone
        // until then; that method calls this again once the menu exists.
        if (editorMode)
        {
            if (actionMode == null)
                actionMode = startSupportActionMode(deleteCallback);
            else
                actionMode.invalidate();
        }
        else
        {
            if (actionMode != null)
                actionMode.finish();
            if (optionsMenu != null)
                optionsMenu.findItem(R.id.menu_search).setVisible(MainActivity.showSearch);
        }
    }

    @Override
    public final void finish()
    {
        // Hides the keyboard left open by the search field before the screen closes.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
    }

    /**
     * searchView is assigned only here, and onBackPressed and onCreateActionMode use it
     * afterwards.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_players, menu);

        //setup search button
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        if (searchManager != null)
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        //set max width
        searchView.setMaxWidth(Integer.MAX_VALUE);

        //listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String query)
            {
                // Each change of the text reloads from the database and filters again.
                searchQuery = query;
                refreshList();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves a submit to SearchView's default handling.
                return false;
            }
        });

        //update menus
        optionsMenu = menu;
        updateActionMode();
        return true;

    }
}
