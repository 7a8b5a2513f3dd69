/*
 * Shows the scores of one round of a game in a vertical list, loaded by game id and round id. The
 * subtitle gives the round number and the game name when that game is found in MainActivity.games.
 * The menu either deletes the round's score rows and closes, or sets every total to 0 and saves
 * each one. While resumed, the screen stays on if MainActivity.keepScreenON is set; pausing clears
 * that flag and stops and releases the shared MediaPlayer.
 */
package m.green.gamescore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ScoreAccumulator;
import app.listeners.RoundBackClickListener;
import app.listeners.SingletonRoundCallback;
import app.listeners.RoundActivityCallback;
import app.listeners.Game;
import app.listeners.RoundActivityCallbackTwo;
import app.listeners.GameDatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;



public class RoundActivity extends AppCompatActivity
{
    public static final int DEFAULT_INDEX = 0;
    public RoundAdapter adapter;
    public RoundActivity activity;
    public GameDatabaseHelper database;
    /**
     * These values apply only without an intent; with an intent, a missing "game" extra gives 0
     * rather than -1.
     */
    public int gameId = -1, roundId = 1, roundNumber = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        activity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new RoundBackClickListener(this));

        //get play data from intent
        Intent intent = getIntent();
        if (intent != null)
        {
            gameId = intent.getIntExtra("game", 0);
            roundId = intent.getIntExtra("round_id", 1);
            roundNumber = intent.getIntExtra("round", 1);
        }

        // When no game matches, the index is not above -1 and the subtitle is left unset. For
        // round 3 the subtitle is the txt_round text, then " 3 - ", then the game name.
        int gi = MainActivity.indexOfGame(gameId);
        if (gi > -1)
        {
            Game game = MainActivity.games.get(gi);

            //set game name Title
            String roundTitle = this.getResources().getString(R.string.txt_round).concat(" ").concat(String.valueOf(roundNumber));
            roundTitle = roundTitle.concat(" - ").concat(game.name);
            toolbar.setSubtitle(roundTitle);
        }

        database = new GameDatabaseHelper(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new RoundAdapter(this, gameId);
        // Scores are loaded once here; the reset item changes these same objects and writes each
        // one back.
        adapter.rounds = database.getScores(gameId, roundId);

        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        adapter.selectListener = SingletonRoundCallback.instance;
        adapter.valueListener = new RoundActivityCallbackTwo(this);
        adapter.removeListener = new RoundActivityCallback(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));

        //setup ads
        AdView mAdView = (AdView) activity.findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest adRequest = adBuilder.build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_round, menu);

        // menu_delete and menu_reset_all are both made visible every time the menu is built.
        MenuItem itemSearch = menu.findItem(R.id.menu_delete);
        MenuItem itemDelete = menu.findItem(R.id.menu_reset_all);
        
        itemSearch.setVisible(true);
        itemDelete.setVisible(true);

        return true;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        //delete round
        if (id == R.id.menu_delete)
        {
            //remove the round's scores
            SQLiteDatabase db = database.getWritableDatabase();
            // Removes only rows whose s_game and s_round match both ids; the long cast gives the
            // same text as the int value.
            db.delete("score", "s_game = ? and s_round = ?",
                    new String[]{String.valueOf((long) gameId), String.valueOf(roundId)});
            db.close();
            finish();
        }
        else
            if (id == R.id.menu_reset_all)
            {
                // Each score's total is set to 0 and saved on its own, so n scores cost n updates
                // before one redraw.
                for (ScoreAccumulator score : adapter.rounds)
                {
                    score.total = 0;
                    database.updateScore(score);
                }
                adapter.notifyDataSetChanged();
            }
        // The superclass result is returned even for the two handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        //monitor
        if (MainActivity.keepScreenON)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        //monitor
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The player is stopped only if playing, then always released, and the static field is set
        // to null so later code can tell none exists.
        if (MainActivity.mediaPlayer != null)
        {
            if (MainActivity.mediaPlayer.isPlaying())
                MainActivity.mediaPlayer.stop();

            MainActivity.mediaPlayer.release();
            MainActivity.mediaPlayer = null;
        }
    }
}
