/*
 * Shows the user's games, loaded through GameDatabaseHelper, in a RecyclerView that lists one
 * state at a time (0, 1 or 2), chosen from a navigation drawer and narrowed by a search query.
 * Data flows from the database into the static games and allPlayers lists, then through
 * filterGames into adapter.games; refreshUi reruns that whole chain, so most actions write changed
 * Game rows with updateGame and then call refreshUi. Selecting or dragging a game sets editorMode,
 * which updateActionMode turns into a contextual action bar with the same edit, copy, archive,
 * trash and restore handling that onOptionsItemSelected repeats. Edits and copies go to
 * EditActivity through result launchers registered in onCreate. Preferences read in onCreate and
 * onResume drive theme, sound, delete confirmation, trash auto-deletion, search visibility and
 * sort order, and static fields let static helpers such as playSound and showMessage work without
 * an instance.
 */
package m.green.gamescore;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listeners.SortOrderClickListener;
import app.listeners.ItemClickHandler;
import app.listeners.ScoreResultCallback;
import app.listeners.PlayerAddResultCallback;
import app.listeners.MainDeleteConfirmListener;
import app.listeners.MainClearConfirmListener;
import app.listeners.CancelMainDialogListenerTwo;
import app.listeners.CancelMainDialogListenerThree;
import app.listeners.MoveToTrashConfirmListener;
import app.listeners.Game;
import app.listeners.DeleteConfirmListener;
import app.listeners.CancelDialogListener2;
import app.listeners.MoveToTrashListener;
import app.listeners.CancelPlainDialogListener;
import app.listeners.PlayerRecord;
import app.listeners.DialogCancelListener;
import app.listeners.DialogCancelAction;
import app.listeners.MediaCompletionListener;
import app.listeners.OpenEditorClickListener;
import app.listeners.ThemeResultCallback;
import app.listeners.MainResultHandler;
import app.listeners.NewPlayerResultHandler;
import app.listeners.ShowKeyboardTask;
import app.listeners.GameComparator;
import app.listeners.GameDatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;



import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, base.ActivityHolder
{
	/**
	 * Set to this activity in onCreate; the action-mode callback uses it to build intents and
	 * dialogs and to reach the window.
	 */
	public MainActivity activity;
	/**
	 * Static list of every game loaded from the database in all states; filterGames picks the
	 * visible subset from it into adapter.games.
	 */
	public static ArrayList<Game> games = new ArrayList<Game>();
	/**
	 * Static list of all players; the edit and copy handlers write each game's per-player order
	 * into these shared records before opening the editor.
	 */
	public static ArrayList<PlayerRecord> allPlayers = new ArrayList<PlayerRecord>();
	public Toolbar toolbar;
	/**
	 * Index of the current sort choice, read from "prefGamesSort" and used as the checked row of
	 * the sort dialog.
	 */
	public int sortOrder = 2;
	public Menu optionsMenu;
    public static Uri Sound;
    public static String theme = "1";
    /**
     * Settings mirrored from shared preferences; they are static, so one value is shared by every
     * instance of this class and is reloaded in onCreate and onResume.
     */
    public static boolean keepScreenON, vibration, confirmDelete = true, trashAutoDelete, showSearch = true;
    public SharedPreferences prefs;
	public DrawerLayout drawerLayout;
	public RecyclerView recyclerView;
	public StaggeredGridLayoutManager layoutManager;
	public GameDatabaseHelper database;
	public SearchView searchView;
    public ActivityResultLauncher<Intent> copyGameLauncher, editGameLauncher, deleteGameLauncher;
    public FloatingActionButton fabAdd;
    public ExtendedFloatingActionButton fabAddExtended;
	public ItemTouchHelper reorderHelper;
	/**
	 * Holds the root content view so the static showMessage can show a Snackbar without an
	 * activity reference.
	 */
	@SuppressLint("StaticFieldLeak")
    public static View contentView;
	public GameAdapter adapter;
	public int navId = 0; // 0-games; 1-archive; 2-trash
	/**
	 * Current search text; an empty string matches every game in filterGames.
	 */
	public String searchQuery = "";
	public ActionMode actionMode = null;
	/**
	 * True while games are being selected; updateActionMode shows the contextual action bar only
	 * in this mode, and back press, navigation and resume all clear it.
	 */
	public boolean editorMode = false;
	/**
	 * Set by onMove and read by clearView to tell a real drag apart from a long-press that moved
	 * nothing.
	 */
	public boolean reorderPending = false;

	static {
		// static app-compat setup
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

    /**
     * Writes one string value into the default shared preferences file; apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public static void savePreference(final Context context, final String key, final String value)
    {
        final String sharedPrefsFile = PreferenceManager.getDefaultSharedPreferencesName(context);
        final SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Rebuilds adapter.games from the static games list without touching the database; it does
     * nothing before the adapter exists, which is why onCreate calls it only after creating
     * GameAdapter.
     */
    public final void filterGames() {
	    if (adapter == null)
	        return;
		adapter.games.clear();
		for (Game game1 : games)
		{
			// Each of the three checks admits a game only when its state equals the current navId
			// and the name contains the query ignoring case; a game named "Chess Night" matches
			// the query "night" while navId is 0 and its state is 0, but not in the archive view.
			if (game1.state==0 & navId==0 && (searchQuery.isEmpty() | (game1.name.toLowerCase().contains(searchQuery.toLowerCase()))))
				adapter.games.add(game1);
			if (game1.state==1 & navId==1 && (searchQuery.isEmpty() | (game1.name.toLowerCase().contains(searchQuery.toLowerCase()))))
				adapter.games.add(game1);
			if (game1.state==2 & navId==2 && (searchQuery.isEmpty() | (game1.name.toLowerCase().contains(searchQuery.toLowerCase()))))
				adapter.games.add(game1);
		}
		// Sorting happens before the sentinel below is added, so the sentinel always ends up last
		// whatever order GameComparator produces.
		Collections.sort(adapter.games, new GameComparator(this));
		// Appends a placeholder entry with a negative id after the real games; updateEmptyState
		// skips entries with ids below zero, so it does not count as a game.
		adapter.games.add(new Game(-999999, "", "", 0, 0, 0, 0, 0, 0));
	}

	/**
	 * Wall-clock time in milliseconds since the epoch, used to stamp dateDelete and to age trash
	 * entries.
	 */
	public static long currentTimeMillis() {
		return Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Scans the whole static list without stopping early, so with duplicate ids it returns the
	 * index of the last match, and -1 when no game has the id.
	 */
	public static int indexOfGame(final int id) {
		int index = -1;
		int counter = 0;
		for (Game game : games) {
			if (game.id == id) {
				index = counter;
			}
			counter++;
		}
		return index;
	}

	/**
	 * Stops and releases any previous player first, so at most one sound plays at a time; a null
	 * uri therefore only silences the current sound.
	 */
	public static void playSound(final Context context, final Uri uri) {
		if (MainActivity.mediaPlayer != null) {
			if (MainActivity.mediaPlayer.isPlaying()) {
				MainActivity.mediaPlayer.stop();
			}
			MainActivity.mediaPlayer.release();
			MainActivity.mediaPlayer = null;
		}
		if (uri == null) return;
		MainActivity.mediaPlayer = new MediaPlayer();
		MainActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			// An IOException from loading or preparing the source is swallowed, leaving a created
			// but unstarted player that the next call will release.
			MainActivity.mediaPlayer.setDataSource(context.getApplicationContext(), uri);
			MainActivity.mediaPlayer.prepare();
			MainActivity.mediaPlayer.setOnCompletionListener(MediaCompletionListener.INSTANCE);
			MainActivity.mediaPlayer.start();
		} catch (IOException ignored) {
		}
	}
    /**
     * Shared across calls to playSound so a new sound can stop and release the one still playing.
     */
    public static MediaPlayer mediaPlayer = null;

	// reloads the game at the given list position from the database and refreshes its name
	public final void reloadGame(final int index) {
		// The query uses the id of the entry currently at index in adapter.games, selecting one
		// row by g_id.
		final SQLiteDatabase db = database.getReadableDatabase();
		final String[] args = { String.valueOf(adapter.games.get(index).id) };
		final Cursor cursor = db.query("games", new String[]{"g_id", "g_name", "g_descr", "g_image", "g_pos", "g_date_create", "g_date_edit", "g_date_delete", "g_state"}, "g_id=?", args, null, null, "g_id", null);
		Game game = null;
		if (cursor != null) {
			cursor.moveToFirst();
			game = new Game(cursor.getInt(cursor.getColumnIndex("g_id")),
					cursor.getString(cursor.getColumnIndex("g_name")),
					cursor.getString(cursor.getColumnIndex("g_descr")),
					cursor.getInt(cursor.getColumnIndex("g_image")),
					cursor.getInt(cursor.getColumnIndex("g_pos")),
					cursor.getLong(cursor.getColumnIndex("g_date_create")),
					cursor.getLong(cursor.getColumnIndex("g_date_edit")),
					cursor.getLong(cursor.getColumnIndex("g_date_delete")),
					cursor.getInt(cursor.getColumnIndex("g_state")));
			cursor.close();
		}
		db.close();
		// The adapter list is rebuilt here before the name is written back, so index then refers
		// to the rebuilt, re-sorted list.
		filterGames();
        int finalIndex = index;
        adapter.games.get(finalIndex).name = game.name;
		adapter.notifyItemChanged(finalIndex);
		updateEmptyState();
	}

	@SuppressLint("NotifyDataSetChanged")
	public final void refreshUi() {
		// load data from database
		games = database.getGames();
		allPlayers = database.getAllPlayers();
		filterGames();
		adapter.selectionMode = editorMode;
		// Two staggered columns in landscape and one in portrait, recomputed on each refresh so a
		// rotation is picked up.
		layoutManager.setSpanCount(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
		layoutManager.requestLayout();
		adapter.notifyDataSetChanged();
		updateEmptyState();
	}

	/**
	 * Works from adapter.games, so the empty view reflects only the current state and search, not
	 * every stored game.
	 */
	public final void updateEmptyState() {
		String subTitle = "";
		final View llEmpty = findViewById(R.id.llEmpty);
		final ImageView ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
		int n = 0;
		for (Game game : adapter.games) {
			// Only real games count; the sentinel added by filterGames has a negative id and is
			// skipped.
			if (game.id > -1) {
				n++;
			}
		}
		if (n == 0) {
			recyclerView.setVisibility(View.GONE);
			llEmpty.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			llEmpty.setVisibility(View.GONE);
		}
		if (navId == 0) {
            // A size below two means the list holds only the sentinel, that is no games: then the
            // larger extended button shows, for example with size 1; with one real game the size
            // is 2 and the small button shows instead.
            if (adapter.games.size() < 2) {
                fabAdd.setVisibility(View.GONE);
                fabAddExtended.setVisibility(View.VISIBLE);
            } else {
                fabAdd.setVisibility(View.VISIBLE);
                fabAddExtended.setVisibility(View.GONE);
            }
		} else {
			// Adding a game is offered only in the main view; archive and trash hide both buttons.
			fabAdd.setVisibility(View.GONE);
			fabAddExtended.setVisibility(View.GONE);
		}
		switch (navId) {
			case 0: {
				ivEmpty.setImageResource(R.drawable.ic_games);
				break;
			}
			case 1: {
				subTitle = getString(R.string.menu_archive);
				ivEmpty.setImageResource(R.drawable.ic_archive);
				break;
			}
			case 2: {
				subTitle = getString(R.string.menu_trash);
				ivEmpty.setImageResource(R.drawable.ic_delete);
				break;
			}
		}
		// The main view gets an empty subtitle, while archive and trash name themselves in the
		// toolbar.
		toolbar.setSubtitle(subTitle);
	}

	/**
	 * Syncs the contextual action bar with editorMode: starts it on entering the mode, re-runs
	 * onPrepareActionMode through invalidate while already in it, and otherwise finishes it and
	 * restores the toolbar items.
	 */
	public final void updateActionMode() {
		if (editorMode) {
			if (actionMode == null) {
				actionMode = getDelegate().startSupportActionMode(actionModeCallback);
			} else {
				actionMode.invalidate();
			}
		} else {
			if (actionMode != null) {
				actionMode.finish();
			}
			if (optionsMenu != null) {
				final MenuItem mSearch = optionsMenu.findItem(R.id.menu_search);
				final MenuItem mSort = optionsMenu.findItem(R.id.menu_sort);
				final MenuItem mClear = optionsMenu.findItem(R.id.menu_clear_trash);
				// Search follows the preference, sort is always shown, and the clear-trash item
				// appears only in the trash view.
				mSearch.setVisible(showSearch);
				mSort.setVisible(true);
				mClear.setVisible(navId == 2);
			}
		}
	}

    /**
     * Builds the title of a delete confirmation: the named form for a given game or exactly one
     * selected game, and the plural form otherwise, including when nothing is selected.
     */
    public final String buildDeleteMessage(Game clickedGame) {
        if (clickedGame != null)
            return getString(R.string.msg_game_delete, clickedGame.name);  // Format a single game name
        if (countSelected() == 1) {
            String name = "";
            // The loop runs over the whole list, but with exactly one selected game only that game
            // sets name.
            for (Game g : adapter.games) {
                if (!g.selected) continue;
                name = getString(R.string.msg_game_delete, g.name);
            }
            return name;
        }
        return getString(R.string.msg_games_delete);
    }

    /**
     * Single callback instance reused each time updateActionMode starts an action mode.
     */
    public final ActionModeCallback actionModeCallback = new ActionModeCallback();

    /**
     * Drives the contextual action bar shown while editorMode is true; every action that changes
     * games clears editorMode, refreshes and calls updateActionMode to finish the bar.
     */
    public final class ActionModeCallback implements ActionMode.Callback {
		public final MainActivity getMainActivity() {
			return MainActivity.this;
		}

		@Override
		public final boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
			actionMode.getMenuInflater().inflate(R.menu.menu_main_popup, menu);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Sets the status bar to the background colour while the action mode is open;
				// onDestroyActionMode switches it back to the dark primary colour.
				MainActivity.this.activity.getWindow().setStatusBarColor(MainActivity.this.activity.getResources().getColor(R.color.colorBackground));
			}
			// Collapses the search field and hides the soft keyboard so they do not stay over the
			// action bar; searchView must already exist from onCreateOptionsMenu.
			if (!searchView.isIconified()) {
				searchView.setIconified(true);
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
			return true;
		}
		@Override
		public final boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
			final MenuItem mEdit = menu.findItem(R.id.menu_edit);
			final MenuItem mCopy = menu.findItem(R.id.menu_copy);
			final MenuItem mArchive = menu.findItem(R.id.menu_archive);
			final MenuItem mTrash = menu.findItem(R.id.menu_delete);
			final MenuItem mRestore = menu.findItem(R.id.menu_restore);
			// Edit appears only for one selected game in the main view, copy for one selected game
			// anywhere, archive only in the main view, trash for any selection, and restore only
			// in archive and trash; the title shows the selected count.
			mEdit.setVisible(countSelected() == 1 & navId == 0);
			mCopy.setVisible(countSelected() == 1);
			mArchive.setVisible(countSelected() > 0 & navId == 0);
			mTrash.setVisible(countSelected() > 0);
			mRestore.setVisible(navId == 1 | navId == 2);
			actionMode.setTitle(String.valueOf(countSelected()));  // Set actionMode title
			return false;
		}
		@Override
		public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
            Intent intent;
            ArrayList<Game> gamesList;
            String name = "";
            String descr = "";
            int image = 0;
            int id = -1;
            ArrayList<Integer> players = new ArrayList<>();
			switch (menuItem.getItemId()) {
				case R.id.menu_edit:
					intent = new Intent(MainActivity.this.activity, EditActivity.class);
					if (countSelected() == 1) {
						gamesList = adapter.games;
						for (Game g : gamesList) {
							if (!g.selected) continue;
							id = g.id;
							name = g.name;
							descr = g.description;
							image = g.image;
							break;
						}
					} else {
						// With zero or several games selected, the editor is opened with id -1000
						// and empty fields, and the player lookup below is skipped.
						id = -1000;
					}
					// Copies each of this game's player order values onto the matching shared
					// records in allPlayers, then passes the game's player ids to the editor.
					if (id > -1000) {
						ArrayList<PlayerRecord> gamePlayers = database.getGamePlayers(id);
						for (PlayerRecord playerRecord : allPlayers) {
							for (PlayerRecord gamePlayerRecord : gamePlayers) {
								if (gamePlayerRecord.id == playerRecord.id) {
									playerRecord.order = gamePlayerRecord.order;
								}
							}
						}
						for (PlayerRecord p : gamePlayers) {
							players.add(p.id);
						}
					}
					intent.putExtra("id", id);
					intent.putExtra("name", name);
					intent.putExtra("description", descr);
					intent.putExtra("image", image);
					intent.putIntegerArrayListExtra("players", players);
					editGameLauncher.launch(intent);
					break;
				// A copy passes id -1 with the source game's name, description, image and players,
				// and only when exactly one game is selected; otherwise nothing happens.
				case R.id.menu_copy:
					intent = new Intent(MainActivity.this.activity, EditActivity.class);
					if (countSelected() == 1) {
						gamesList = adapter.games;
						for (Game g : gamesList) {
							if (g.selected) {
								id = g.id;
								name = g.name;
								descr = g.description;
								image = g.image;
								break;
							}
						}
						ArrayList<PlayerRecord> gamePlayers = database.getGamePlayers(id);
						for (PlayerRecord playerRecord : allPlayers) {
							for (PlayerRecord gamePlayerRecord : gamePlayers) {
								if (gamePlayerRecord.id == playerRecord.id) {
									playerRecord.order = gamePlayerRecord.order;
								}
							}
						}
						for (PlayerRecord p : gamePlayers) {
							players.add(p.id);
						}
						intent.putExtra("id", -1);
						intent.putExtra("name", name);
						intent.putExtra("description", descr);
						intent.putExtra("image", image);
						intent.putIntegerArrayListExtra("players", players);
						copyGameLauncher.launch(intent);
					}
					break;
				case R.id.menu_archive:
					for (Game game : adapter.games) {
						if (game.selected) {
							// dateDelete is also stamped on archiving, so the same field records
							// when a game left the main view.
							game.dateDelete = currentTimeMillis();
							game.state = 1;
							database.updateGame(game);
						}
					}
					editorMode = false;
					refreshUi();
					updateActionMode();
					Snackbar.make(findViewById(android.R.id.content), R.string.msg_items_moved_to_archive).show();
					break;
				case R.id.menu_delete:
					// In the trash view this is a permanent delete and always asks first;
					// returning early leaves the action mode open until the dialog listener acts.
					if (navId == 2) {
						final MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(MainActivity.this.activity);
						deleteDialog.setTitle(buildDeleteMessage(null));
						deleteDialog.setPositiveButton(R.string.yes, new DeleteConfirmListener(this));
						deleteDialog.setNegativeButton(R.string.no, CancelDialogListener2.instance);
						deleteDialog.create().show();
						return false;
					}
					// Outside the trash, moving to trash asks only when the confirm preference is
					// on, otherwise the selected games move to state 2 at once.
					if (confirmDelete) {
						final MaterialAlertDialogBuilder trashDialog = new MaterialAlertDialogBuilder(MainActivity.this.activity);
						trashDialog.setTitle(buildDeleteMessage(null));
						trashDialog.setPositiveButton(R.string.yes, new MoveToTrashConfirmListener(this));
						trashDialog.setNegativeButton(R.string.no, CancelPlainDialogListener.instance);
						trashDialog.create().show();
						return false;
					}
					for (Game game : adapter.games) {
						if (game.selected) {
							game.dateDelete = currentTimeMillis();
							game.state = 2;
							database.updateGame(game);
						}
					}
					editorMode = false;
					refreshUi();
					updateActionMode();
					Snackbar.make(findViewById(android.R.id.content), R.string.msg_items_moved_to_trash).show();
					break;
				case R.id.menu_restore:
					for (Game game : adapter.games) {
						if (game.selected) {
							// Restoring sets state 0 and leaves dateDelete as it was.
							game.state = 0;
							database.updateGame(game);
						}
					}
					editorMode = false;
					refreshUi();
					updateActionMode();
					Snackbar.make(findViewById(android.R.id.content), R.string.msg_items_restored).show();
					break;
				default:
					break;
			}
			return false;
		}
		@Override
		public final void onDestroyActionMode(final ActionMode actionMode) {
			// Runs whenever the bar closes, whether from an action or the user's dismissal, so the
			// selection mode always ends with it.
			editorMode = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				MainActivity.this.activity.getWindow().setStatusBarColor(MainActivity.this.activity.getResources().getColor(R.color.colorPrimaryDark));
			}
			refreshUi();
			updateActionMode();
			// Cleared last so the next updateActionMode in editor mode starts a new bar instead of
			// invalidating the closed one.
			MainActivity.this.actionMode = null;
		}
	}

	@Override
	@SuppressLint({"NotifyDataSetChanged", "RestrictedApi"})
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
		// Field values are replaced from saved preferences, with defaults where a key is missing.
		theme = prefs.getString("prefTheme", "2");
		keepScreenON = prefs.getBoolean("prefKeepScreenON", false);
		Sound = Uri.parse(prefs.getString("prefSoundUri", ""));
		vibration = prefs.getBoolean("prefVibration", false);
		confirmDelete = prefs.getBoolean("prefConfirmDelete", true);
		trashAutoDelete = prefs.getBoolean("prefTrashAutoDelete", true);
		showSearch = prefs.getBoolean("prefShowSearch", false);
		sortOrder = Integer.parseInt(prefs.getString("prefGamesSort", "2"));
		// apply the chosen theme
		switch (theme) {
			case "1":
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				break;
			case "0":
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				break;
			case "2":
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
				break;
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		activity = MainActivity.this;
		// Captured for the static showMessage; it is refreshed each time this method runs.
		contentView = findViewById(android.R.id.content);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar);
    	DrawerLayout drawerLayout = this.drawerLayout;
        Objects.requireNonNull(drawerLayout);
        // Registers the toggle directly in the layout's listener list, creating the list when none
        // exists yet, so drawer slides update the toolbar icon.
        if (drawerLayout.mListeners == null) {
        	drawerLayout.mListeners = new ArrayList<>();
        }
		drawerLayout.mListeners.add(mToggle);
    	// Puts the toggle icon in its open or closed position and sets the matching content
    	// description from the drawer's current state.
    	mToggle.setPosition(mToggle.mDrawerLayout.isOpen() ? 1.0f : 0.0f);
    	if (mToggle.mDrawerIndicatorEnabled) {
    		mToggle.setActionBarUpIndicator(mToggle.mSlider, mToggle.mDrawerLayout.isOpen() ? mToggle.mCloseDrawerContentDescRes : mToggle.mOpenDrawerContentDescRes);
    	}
		navigationView.setNavigationItemSelectedListener(this);
    	if (true != mToggle.mDrawerIndicatorEnabled) {
    		mToggle.setActionBarUpIndicator(mToggle.mSlider, mToggle.mDrawerLayout.isOpen() ? mToggle.mCloseDrawerContentDescRes : mToggle.mOpenDrawerContentDescRes);
    		mToggle.mDrawerIndicatorEnabled = true;
    	}
    	mToggle.mToolbarNavigationClickListener = null;

    	// database init
        database = new GameDatabaseHelper(this);
        games = database.getGames();
        allPlayers = database.getAllPlayers();
		// Permanently deletes games that have been in trash for more than 30 days, for example one
		// trashed 31 days ago, whose age of about 2,678,400,000 ms exceeds INTERVAL_DAY × 30 =
		// 2,592,000,000 ms, then reloads the list without them.
		if (trashAutoDelete) {
			final long now = currentTimeMillis();
			for (Game g : games) {
				if (g.state == 2 & now - g.dateDelete > AlarmManager.INTERVAL_DAY * 30) {
					database.deleteGame(g.id);
				}
			}
			games = database.getGames();
		}

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter must exist before filterGames, which returns early while it is null.
        adapter = new GameAdapter(this);
		filterGames();

        layoutManager = new StaggeredGridLayoutManager(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
        recyclerView.setLayoutManager(layoutManager);
        // Click, menu and long-press listeners are attached before the adapter is set on the
        // RecyclerView.
        adapter.selectListener = new ItemClickHandler(this, 0);
        adapter.menuListener = new ScoreResultCallback(this);
		adapter.longClickListener = new PlayerAddResultCallback(this);
        recyclerView.setAdapter(adapter);

		// The value passed to the callback depends on orientation: 15 in landscape and 3 in
		// portrait.
		reorderHelper = new ItemTouchHelper(new ItemTouchHelper.Callback(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 15 : 3) {
			@Override
			public final void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
				// Walks adjacent pairs from the dragged game's position toward the target, swapping
				// both the stored position values and the list entries. Each step writes two rows,
				// so moving from 2 to 3 makes one swap and two database updates.
				final int from = source.getAdapterPosition();
				final int to = target.getAdapterPosition();
				final int s = Math.min(from, to);
				final int e = Math.max(from, to);
				// Dragging from 5 to 2 gives s=2 and e=5, so i runs 4, 3, 2 and swaps (4,5),
				// (3,4), (2,3), carrying the game down while each neighbour moves up one place;
				// from 2 to 5, i runs 2, 3, 4 instead.
				for (int i = from < to ? s : e - 1; i >= s && i < e; i += from < to ? 1 : -1) {
					Game game1 = adapter.games.get(i);
					Game game2 = adapter.games.get(i + 1);
					final int position = game1.position;
					game1.position = game2.position;
					game2.position = position;
					database.updateGame(game1);
					database.updateGame(game2);
					Collections.swap(adapter.games, i, i + 1);
					adapter.notifyItemMoved(i, i + 1);
				}
				// Marks that something moved so clearView leaves editor mode instead of keeping
				// the selection.
				reorderPending = true;
			}

			@Override
			public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
				// 2: an item started being dragged
				if (actionState == 2 && viewHolder != null) {
					// Entering a drag selects the game, turns on editor mode and shows its
					// selection marker, starting the action bar through updateActionMode.
					final int position = viewHolder.getAdapterPosition();
					Game game = adapter.games.get(position);
					editorMode = true;
					game.selected = true;
					adapter.selectionMode = true;
					((GameAdapter.GameViewHolder) viewHolder).selectView.setVisibility(View.VISIBLE);
					updateEmptyState();
					updateActionMode();
					// Reset at drag start, so only an onMove during this drag can make clearView
					// treat it as a reorder.
					reorderPending = false;
				}
			}

			@Override
			public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				if (reorderPending) {
					// items were actually reordered — exit editor mode
					reorderPending = false;
					editorMode = false;
					refreshUi();
				} else {
					// long-press without actual drag — keep the item selected
					final int position = viewHolder.getAdapterPosition();
					adapter.games.get(position).selected = true;
					adapter.notifyDataSetChanged();
					updateEmptyState();
				}
				// Runs on both paths, so a finished reorder closes the action bar and a plain
				// long-press opens or updates it.
				updateActionMode();
				super.clearView(recyclerView, viewHolder);
			}

			@Override
			public final void f() {
			}

			@Override
			public final void g() {
			}

			@Override
			public final void k() {
			}
		});
		reorderHelper.attachToRecyclerView(recyclerView);

    	fabAddExtended = (ExtendedFloatingActionButton) findViewById(R.id.fabAdd2);
	    fabAdd = (FloatingActionButton) findViewById(R.id.fabAdd1);
	    OpenEditorClickListener addGameHandler = new OpenEditorClickListener(this);
		fabAdd.setOnClickListener(addGameHandler);
    	// Both add buttons share one listener; updateEmptyState decides which of them is visible.
    	fabAddExtended.setOnClickListener(addGameHandler);

        // Launchers are registered during onCreate, as the activity result API requires them to be
        // registered before the activity is started; each one's callback handles results of its
        // own launch.
        copyGameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NewPlayerResultHandler(this));
        editGameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainResultHandler(this));
        deleteGameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ThemeResultCallback(this));

		AdView adView = findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adView.loadAd(adRequestBuilder.build());

	}

	@Override
	public final void onBackPressed() {
		// Back closes the drawer first, then collapses an open search, then leaves editor mode,
		// and only after that falls through to the default behaviour.
		if (drawerLayout.isOpen()) {
			drawerLayout.close();
		} else if (!searchView.isIconified()) {
			searchView.setIconified(true);
		} else if (editorMode) {
			editorMode = false;
			refreshUi();
			updateActionMode();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Handles the toolbar items, repeating the action-mode logic for edit, copy, delete, archive
	 * and restore, plus sort and clear trash; it always returns the superclass result.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		int id = -1;
		String name = "";
		String descr = "";
		int image = 0;
		ArrayList<PlayerRecord> gamePlayers;
		switch (item.getItemId())
		{
			case R.id.menu_edit:
				final Intent intentEdit = new Intent(activity, EditActivity.class);
				ArrayList<Integer> gamePlayerIds = new ArrayList<>();
				if ((countSelected() == 1)) {
					for (Game g : adapter.games) {
						if (g.selected) {
							id = g.id;
							name = g.name;
							descr = g.description;
							image = g.image;
							break;
						}
					}
				} else {
					// As in the action bar, anything but exactly one selected game opens the
					// editor with id -1000 and no players.
					id = -1000;
				}
				if (id > -1000) {
					gamePlayers = database.getGamePlayers(id);
					for (PlayerRecord playerRecord : allPlayers) {
						for (PlayerRecord gamePlayerRecord : gamePlayers) {
							if (gamePlayerRecord.id == playerRecord.id) {
								playerRecord.order = gamePlayerRecord.order;
							}
						}
					}
					for (PlayerRecord p : gamePlayers) {
						gamePlayerIds.add(p.id);
					}
				}
				intentEdit.putExtra("id", id);
				intentEdit.putExtra("name", name);
				intentEdit.putExtra("description", descr);
				intentEdit.putExtra("image", image);
				intentEdit.putIntegerArrayListExtra("players", gamePlayerIds);
				editGameLauncher.launch(intentEdit);
				break;
			case R.id.menu_copy:
				final Intent intentCopy = new Intent(activity, EditActivity.class);
				if (countSelected() == 1)
				{
					for (Game g : adapter.games) {
						if (g.selected) {
							id = g.id;
							name = g.name;
							descr = g.description;
							image = g.image;
							break;
						}
					}
					gamePlayers = database.getGamePlayers(id);
					for (PlayerRecord playerRecord : allPlayers) {
						for (PlayerRecord gamePlayerRecord : gamePlayers) {
							if (gamePlayerRecord.id == playerRecord.id) {
								playerRecord.order = gamePlayerRecord.order;
							}
						}
					}
					gamePlayerIds = new ArrayList<>();
					for (PlayerRecord p : gamePlayers) {
						gamePlayerIds.add(p.id);
					}
					intentCopy.putExtra("id", -1);
					intentCopy.putExtra("name", name);
					intentCopy.putExtra("description", descr);
					intentCopy.putExtra("image", image);
					intentCopy.putIntegerArrayListExtra("players", gamePlayerIds);
					copyGameLauncher.launch(intentCopy);
				}
				break;
			case R.id.menu_delete:
				// The trash view always asks before a permanent delete; elsewhere the confirm
				// preference decides whether a dialog appears or the games move to trash at once.
				if (navId == 2) {
					final MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(this);
					deleteDialog.setTitle(buildDeleteMessage(null));
					deleteDialog.setPositiveButton(android.R.string.yes, new MainDeleteConfirmListener(this));
					deleteDialog.setNegativeButton(android.R.string.no, CancelMainDialogListenerTwo.instance);
					deleteDialog.create().show();
					break;
				}
				if (confirmDelete) {
					final MaterialAlertDialogBuilder trashDialog = new MaterialAlertDialogBuilder(this);
					trashDialog.setTitle(buildDeleteMessage(null));
					trashDialog.setPositiveButton(android.R.string.yes, new MoveToTrashListener(this));
					trashDialog.setNegativeButton(android.R.string.no, CancelMainDialogListenerThree.instance);
					trashDialog.create().show();
					break;
				}
				for (Game game : adapter.games) {
					if (game.selected) {
						game.dateDelete = currentTimeMillis();
						game.state = 2;
						database.updateGame(game);
					}
				}
				editorMode = false;
				refreshUi();
				updateActionMode();
				Snackbar.make(findViewById(android.R.id.content), R.string.msg_items_moved_to_trash).show();
				break;
			case R.id.menu_archive:
				for (Game game : adapter.games) {
					if (game.selected) {
						game.dateDelete = currentTimeMillis();
						game.state = 1;
						database.updateGame(game);
					}
				}
				editorMode = false;
				refreshUi();
				updateActionMode();
				Snackbar.make(findViewById(android.R.id.content), R.string.msg_items_moved_to_archive).show();
				break;
			case R.id.menu_restore:
				for (Game game : adapter.games) {
					if (game.selected) {
						game.state = 0;
						database.updateGame(game);
					}
				}
				editorMode = false;
				refreshUi();
				updateActionMode();
				Snackbar.make(findViewById(android.R.id.content), R.string.msg_items_restored).show();
				break;
			case R.id.menu_sort:
				final MaterialAlertDialogBuilder sortDialog = new MaterialAlertDialogBuilder(this);
				sortDialog.setTitle(R.string.menu_sort);
				// The stored sort index becomes the checked row, so it must stay within the range
				// of R.array.game_sort_entries.
				int checkedIndex = sortOrder;
				SortOrderClickListener sortListener = new SortOrderClickListener(this);
				// single-choice list of sort orders with the current one checked
				sortDialog.setSingleChoiceItems(R.array.game_sort_entries, checkedIndex, sortListener);
				sortDialog.setNeutralButton(android.R.string.cancel, DialogCancelAction.INSTANCE);
				sortDialog.create().show();
				break;
			case R.id.menu_clear_trash:
				// Clearing the trash is only offered while viewing it; in any other view the item
				// does nothing.
				if (navId != 2) {
					break;
				}
				final MaterialAlertDialogBuilder clearDialog = new MaterialAlertDialogBuilder(this);
				clearDialog.setTitle(R.string.msg_clear_trash);
				clearDialog.setPositiveButton(android.R.string.yes, new MainClearConfirmListener(this));
				clearDialog.setNegativeButton(android.R.string.no, DialogCancelListener.INSTANCE);
				clearDialog.create().show();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onNavigationItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.nav_games:
				navId = 0;
				break;
			case R.id.nav_archive:
				navId = 1;
				break;
			case R.id.nav_trash:
				navId = 2;
				break;
			case R.id.nav_players:
				startActivity(new Intent(activity, PlayersActivity.class));
				break;
			case R.id.nav_settings:
				// ThemeResultCallback re-reads the theme when settings close.
				deleteGameLauncher.launch(new Intent(activity, SettingsActivity.class));
				break;
		}
		// Every choice leaves editor mode and refreshes the list, the action bar, the drawer
		// checks and the subtitle before closing the drawer.
		editorMode = false;
		refreshUi();
		updateActionMode();
		updateNavigationChecks();
		drawerLayout.close();
		return true;
	}

	@Override
	public final void onRestoreInstanceState(final Bundle savedInstanceState) {
		// Reads the two keys written by onSaveInstanceState; a missing editor flag reads as false
		// and a missing view as 0, the main list.
		editorMode = savedInstanceState.getBoolean("editor_mode");
		navId = savedInstanceState.getInt("nav_id", 0);
		invalidateOptionsMenu();
		refreshUi();
		updateNavigationChecks();

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("editor_mode", editorMode);
		outState.putInt("nav_id", navId);
	}

	/**
	 * Posting the task puts it on the view's message queue, so it runs later on the UI thread
	 * rather than during the current call.
	 */
	public static void showKeyboard(final EditText editText) {
		editText.post(new ShowKeyboardTask(editText));
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Clears every selection on return to this screen, together with editorMode and the
		// adapter's selection flag.
		for (Game game : games) {
			if (game.selected) {
				game.selected = false;
			}
		}
		editorMode = false;
		adapter.selectionMode = false;
		// Settings are re-read here so changes made in other screens take effect; the theme is
		// read only in onCreate.
		keepScreenON = prefs.getBoolean("prefKeepScreenON", false);
		Sound = Uri.parse(prefs.getString("prefSoundUri", ""));
		vibration = prefs.getBoolean("prefVibration", false);
		confirmDelete = prefs.getBoolean("prefConfirmDelete", true);
		trashAutoDelete = prefs.getBoolean("prefTrashAutoDelete", true);
		showSearch = prefs.getBoolean("prefShowSearch", false);
		sortOrder = Integer.parseInt(prefs.getString("prefGamesSort", "2"));
		// The keep-screen-on flag is added only when enabled; onPause always removes it, so it
		// holds only while this screen is in the foreground.
		if (keepScreenON) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		refreshUi();
		updateActionMode();
		updateNavigationChecks();

	}

	/**
	 * Static so it can be called without an activity; any exception from Snackbar.make or show is
	 * swallowed and nothing is shown.
	 */
	public static void showMessage(final int resId) {
		try {
			Snackbar.make(contentView, resId).show();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Counts only games in adapter.games, that is those in the current view and matching the
	 * search, not every stored game.
	 */
	public final int countSelected() {
		int count = 0;
		for (Game g : adapter.games) {
			if (g.selected) count++;
		}
		return count;
	}

	public final void updateNavigationChecks() {
		NavigationView navigationView = findViewById(R.id.nav_view);
		Menu menu = navigationView.getMenu();
		// Checks the drawer entry matching navId, then refreshes the empty view and subtitle for
		// that view.
		for (int i = 0; i < menu.size(); i++) {
			if (navId == 0 & menu.getItem(i).getItemId() == R.id.nav_games |
					navId == 1 & menu.getItem(i).getItemId() == R.id.nav_archive |
					navId == 2 & menu.getItem(i).getItemId() == R.id.nav_trash) {
				menu.getItem(i).setChecked(true);
			 }
		}
		updateEmptyState();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_main, menu);
		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
		// searchView is assigned only here, so code that reads it such as onBackPressed and
		// onCreateActionMode depends on the menu having been created first.
		searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		if (searchManager != null) {
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		}
		searchView.setMaxWidth(Integer.MAX_VALUE);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public final boolean onQueryTextChange(String newText) {
				// Each text change reloads from the database and refilters, so results follow
				// every keystroke; submit is left to the default handling.
				searchQuery = newText;
				refreshUi();
				return true;
			}

			@Override
			public final boolean onQueryTextSubmit(String query) {
				return false;
			}

        });
		// Stored so updateActionMode can change the search, sort and clear-trash items later; the
		// call below applies their initial visibility.
		optionsMenu = menu;
		updateActionMode();
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
