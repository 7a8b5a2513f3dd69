/*
 * Shows the score sheet of one game: a header of player names and colors, a list of recorded
 * rounds drawn by ScoreHistoryAdapter, and a footer of per-player totals. The game id comes from
 * the launching intent and is used both to find the Game in MainActivity.games and to load players
 * and rounds from GameDatabaseHelper. onCreate and onResume each reload the rounds before
 * rebuilding the table, because the totals are summed from the adapter's rows. The status read in
 * onCreate decides whether the add button and the edit, archive and restore items appear; the menu
 * moves the game between active, archive and trash, or launches EditActivity for a result.
 */
package m.green.gamescore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.GameDatabaseHelper;
import app.listeners.Game;
import app.listeners.ItemClickHandler;
import app.listeners.NewRoundClickListener;
import app.listeners.PlayerRecord;
import app.listeners.PlayerScore;
import app.listeners.ScoreBackClickListener;
import app.listeners.ScoreCancelListener;
import app.listeners.ScoreDeleteConfirmListener;
import app.listeners.ScoreDismissListener;
import app.listeners.ScoreResultCallback;
import app.listeners.ScoreTrashConfirmListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import java.util.ArrayList;
import java.util.Calendar;

public class ScoreActivity extends AppCompatActivity implements base.ActivityHolder
{
    /**
     * Set to this in onCreate and used as the context for inflaters, theme lookups and dialogs.
     */
    public ScoreActivity activity;
    public GameDatabaseHelper store;
    /**
     * Stays -1 only if the activity was started without an intent; otherwise it is the "game"
     * extra, or 0 when that extra is absent.
     */
    public int gameId = -1;
    // 0 = active, 1 = archived, 2 = in trash
    public int gameStatus = 0;
    public ActivityResultLauncher<Intent> editLauncher;
    public static final int NONE = 0;

    public ScoreHistoryAdapter scoreAdapter = null;

    static
    {
        // Lets AppCompat inflate vector drawables referenced from resources on platform versions
        // without native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public final long currentTime()
    {
        // Milliseconds since the epoch, written into dateDelete when the game is archived,
        // restored or trashed.
        return Calendar.getInstance().getTimeInMillis();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new ScoreBackClickListener(this));

        Intent intent = getIntent();
        if (intent != null)
            gameId = intent.getIntExtra("game", 0);

        // The Game comes from MainActivity's in-memory list, not from the database, and its state
        // becomes gameStatus.
        Game game = MainActivity.games.get(MainActivity.indexOfGame(gameId));

        gameStatus = game.state;
        String subtitle = game.name;
        // The description is appended after a dash only when it is not empty.
        if (!game.description.isEmpty())
            subtitle += " - " + game.description;
        toolbar.setSubtitle(subtitle);

        store = new GameDatabaseHelper(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // The adapter must exist before reloadScores and buildScoreTable run, because both read or
        // replace its rows.
        scoreAdapter = new ScoreHistoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(scoreAdapter);

        // Rows are loaded first because buildScoreTable sums the footer totals from
        // scoreAdapter.rows.
        reloadScores();
        buildScoreTable();

        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);
        // The add-round button is shown only for active games.
        fabAdd.setVisibility(gameStatus != 0 ? View.GONE : View.VISIBLE);
        fabAdd.setOnClickListener(new NewRoundClickListener(this));

        scoreAdapter.rowListener = new ItemClickHandler(this, 2);

        // Activity result launchers have to be registered while the activity is being created; the
        // edit menu item launches through this one later.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ScoreResultCallback(this));

        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests a banner ad with default request settings.
        mAdView.loadAd(adRequestBuilder.build());
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Name and description are read again so changes made to the Game while away show when the
        // activity returns to the front.
        Game game = MainActivity.games.get(MainActivity.indexOfGame(gameId));
        String subtitle = game.name;
        if (!game.description.isEmpty())
            subtitle += " - " + game.description;
        toolbar.setSubtitle(subtitle);
        reloadScores();
        buildScoreTable();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void reloadScores()
    {
        // Replaces the row list with a fresh one from the store and then appends one extra row
        // built from fixed values, so the list always ends with that row.
        scoreAdapter.rows = store.getRounds(gameId);
        scoreAdapter.rows.add(new PlayerScore(-999999,-1, 0));
        // A full refresh, since the whole list object was swapped rather than edited.
        scoreAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_score, menu);

        MenuItem editItem = menu.findItem(R.id.menu_edit);
        MenuItem restoreItem = menu.findItem(R.id.menu_restore);
        MenuItem archiveItem = menu.findItem(R.id.menu_archive);
        MenuItem deleteItem = menu.findItem(R.id.menu_delete);

        // Edit and archive appear only for active games, restore only for archived or trashed
        // ones, and delete in every state.
        editItem.setVisible(gameStatus == 0);
        restoreItem.setVisible(gameStatus > 0);
        archiveItem.setVisible(gameStatus == 0);
        deleteItem.setVisible(true);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        Intent intent;

        if (id == R.id.menu_edit)
        {
            intent = new Intent(this, EditActivity.class);

            Game game = MainActivity.games.get(MainActivity.indexOfGame(gameId));
            String gameName = game.name;
            String gameDescription = game.description;
            int gameImage = game.image;

            ArrayList<PlayerRecord> players = store.getGamePlayers(gameId);

            // Copies each game player's order onto the entry with the same id in
            // MainActivity.allPlayers; entries with no match keep their old order.
            for (PlayerRecord allPlayer : MainActivity.allPlayers)
                for (PlayerRecord player : players) {
                    if (player.id == allPlayer.id) {
                        allPlayer.order = player.order;
                    }
                }

            // Only the ids go into the intent, in the order getGamePlayers returned them.
            ArrayList<Integer> playerIds = new ArrayList<>();
            for (PlayerRecord playerRecord : players)
                playerIds.add(playerRecord.id);

            intent.putExtra("id", gameId);
            intent.putExtra("name", gameName);
            intent.putExtra("description", gameDescription);
            intent.putExtra("image", gameImage);
            intent.putIntegerArrayListExtra("players", playerIds);
            editLauncher.launch(intent);
        }
        else if (id == R.id.menu_archive)
        {
            Game game = MainActivity.games.get(MainActivity.indexOfGame(gameId));

            // Archiving and restoring both overwrite dateDelete with the current time before the
            // new state is written to the store and the activity closes.
            game.dateDelete = currentTime();
            game.state = 1;

            store.updateGame(game);

            MainActivity.showMessage(R.string.msg_items_moved_to_archive);
            finish();
        }
        else if (id == R.id.menu_restore)
        {
            Game game = MainActivity.games.get(MainActivity.indexOfGame(gameId));

            game.dateDelete = currentTime();
            game.state = 0;

            store.updateGame(game);

            MainActivity.showMessage(R.string.msg_items_restored);
            finish();
        }
        else if (id == R.id.menu_delete)
        {
            // A game already in the trash always asks before the final delete; other games go to
            // the trash at once unless MainActivity.confirmDelete calls for a dialog first.
            if (gameStatus == 2)
            {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(getString(R.string.msg_game_delete, MainActivity.games.get(MainActivity.indexOfGame(gameId)).name));
                builder.setPositiveButton(android.R.string.yes, new ScoreDeleteConfirmListener(this));
                builder.setNeutralButton(android.R.string.no, ScoreCancelListener.INSTANCE);
                builder.create().show();
            }
            else if (!MainActivity.confirmDelete)
            {
                Game game = MainActivity.games.get(MainActivity.indexOfGame(gameId));

                game.dateDelete = currentTime();
                game.state = 2;

                store.updateGame(game);

                MainActivity.showMessage(R.string.msg_items_moved_to_trash);
                finish();
            }
            else
            {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(getString(R.string.msg_game_delete, MainActivity.games.get(MainActivity.indexOfGame(gameId)).name));
                builder.setPositiveButton(android.R.string.yes, new ScoreTrashConfirmListener(this));
                builder.setNeutralButton(android.R.string.no, ScoreDismissListener.INSTANCE);
                builder.create().show();
            }

        }

        return super.onOptionsItemSelected(item);
    }

    public final void buildScoreTable()
    {
        ArrayList<PlayerRecord> players = store.getGamePlayers(gameId);

        LinearLayout header = findViewById(R.id.llHeader);
        LinearLayout subHeader = findViewById(R.id.llSubHeader);
        LinearLayout footer = findViewById(R.id.llFooter);
        LinearLayout.LayoutParams params;

        // 1dp converted to pixels and truncated to an int, used as the width of the separators
        // between columns.
        int borderWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                activity.getResources().getDisplayMetrics());

        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorBorder, typedValue, true);
        // Either a color resource looked up here or an inline color from data, as in
        // PlayerAdapter.
        final int borderColor = typedValue.resourceId != 0 ? activity.getResources().getColor(typedValue.resourceId) :
                typedValue.data;

        header.removeAllViews();

        TextView sub = (TextView) LayoutInflater.from(activity).inflate(R.layout.textview_score1, header, false);

        sub.setText(R.string.txt_round);

        header.addView(sub);

        for (PlayerRecord player : players)
        {
            // Every player column is preceded by a full-height separator in the theme's border
            // color; the same pattern repeats in all three rows, so their columns line up.
            View border0 = new TextView(this);
            border0.setLayoutParams(new LinearLayout.LayoutParams(borderWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            border0.setBackgroundColor(borderColor);
            header.addView(border0);

            TextView sub0 = (TextView) LayoutInflater.from(activity).inflate(R.layout.textview_score2, header, false);

            sub0.setText(player.name);

            header.addView(sub0);
        }

        subHeader.removeAllViews();

        View sub1 = new View(this);
        // A blank half-weight cell sits under the round label, and each player then gets a
        // weight-1 strip in their color.
        sub1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float)0.5));
        subHeader.addView(sub1);

        for (PlayerRecord player : players)
        {
            View border1 = new TextView(this);
            border1.setLayoutParams(new LinearLayout.LayoutParams(borderWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            border1.setBackgroundColor(borderColor);
            subHeader.addView(border1);

            View sub2 = new View(this);
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float)1.0);
            sub2.setLayoutParams(params);
            sub2.setBackgroundColor(player.color);
            subHeader.addView(sub2);
        }

        footer.removeAllViews();

        TextView foot = (TextView) LayoutInflater.from(activity).inflate(R.layout.textview_score1, footer, false);

        foot.setText(R.string.txt_total);

        footer.addView(foot);

        // Player i's total is column i of every round, so the totals rely on rounds storing scores
        // in the same order as getGamePlayers returns players.
        for (int i = 0; i < players.size(); i++)
        {
            View border2 = new TextView(this);
            border2.setLayoutParams(new LinearLayout.LayoutParams(borderWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            border2.setBackgroundColor(borderColor);
            footer.addView(border2);

            long score = 0;

            // A row with fewer than i+1 scores adds nothing to column i; for rows [3, 5] and [2],
            // player 0 gets 3+2=5 and player 1 gets 5. The sum is kept in a long.
            for (PlayerScore row : scoreAdapter.rows)
                if (i < row.scores.size())
                    score += row.scores.get(i);

            TextView foot2 = (TextView) LayoutInflater.from(activity).inflate(R.layout.textview_score3, footer, false);

            foot2.setText(String.valueOf(score));

            footer.addView(foot2);
        }
    }
}
