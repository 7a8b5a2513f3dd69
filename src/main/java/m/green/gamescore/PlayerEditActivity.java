/*
 * Lets the user set a player's name and colour and returns both to the caller. The colour can be
 * typed as hex, set with three red, green and blue seek bars, or picked from a grid of swatches.
 * showColor writes any shown colour into the hex field and the round preview. On OK the hex text
 * is parsed, so the returned colour comes from that text rather than from the color field alone.
 * The intent extras id, name and color fill the form, and the same keys carry the result back.
 */
package m.green.gamescore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.listeners.BackPressClickListener;
import app.listeners.ColorHexFocusListener;
import app.listeners.ColorSwatchClickListener;
import app.listeners.DrawableTint;


public class PlayerEditActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public EditText  nameEdit;
    public EditText colorEdit;
    public ImageView colorPreview;
    public SeekBar   redSeek;
    public SeekBar greenSeek;
    public SeekBar  blueSeek;
    /**
     * -1 means a new player and selects the new subtitle. -1000 disables the name field and makes
     * the result return an empty name.
     */
    public int playerId  = -1;
    /**
     * Starting colour, read from the intent. The seek bars never update it; on OK it is replaced
     * by the parsed hex text.
     */
    public int color     = Color.WHITE;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Shows the given colour without storing it in color. The text keeps only the low 24 bits as
     * six upper-case hex digits, so 0xFF3366CC becomes #3366CC and the alpha is dropped. The
     * preview is a 100 by 100 oval filled with the colour and outlined in the theme's colorBorder.
     */
    public final void showColor(int color ){
        String strColor     = "#"+String.format("%06X", (0xFFFFFF & color));
        colorEdit.setText(strColor);
        ImageView view = colorPreview;
        TypedValue borderValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorBorder, borderValue, true);
        // The attribute may point to a colour resource or may hold the colour value itself; a
        // resourceId of 0 means it holds the value.
        int borderColor =  borderValue.resourceId != 0 ?
                getResources().getColor(borderValue.resourceId) :
                borderValue.data;
        int borderSize = 2;
        // Converts 2dp to pixels, never going below 2 px. At density 0.75 the result is 1, which
        // is then raised to 2.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderSize, getResources().getDisplayMetrics());
        if (dp < borderSize) dp = borderSize;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(100,100);
        float[] radius = new float[] {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        drawable.setCornerRadii(radius);
        drawable.setColor(color);
        drawable.setStroke(dp, borderColor);
        view.setImageDrawable(drawable);
    }

    /**
     * Only menu_ok does any work, and every item also goes to the superclass. An empty name blocks
     * saving and shows the required label in a snackbar. Player id -1000 is the exception: its
     * name is fixed, so it skips the check and returns an empty name.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean valid = true;
        String missing = "";
        switch (item.getItemId()) {
            case R.id.menu_ok:
                if (playerId!=-1000) {     //name not required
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
                        String name = playerId!=-1000 & nameEdit.getText() != null ? nameEdit.getText().toString() : "";
                        String colorStr = colorEdit.getText() != null ? colorEdit.getText().toString() : "#FFFFFF";
                        int colorEntered;
                        // If Color.parseColor rejects the text, for example because of a missing #
                        // or a bad digit, the current value of the color field is used instead.
                        try { colorEntered = Color.parseColor(colorStr); }
                        catch (Exception e) { colorEntered=color; }
                        color = colorEntered;
                        Intent intent = new Intent();
                        intent.putExtra("id", playerId);
                        intent.putExtra("name", name);
                        intent.putExtra("color", color);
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
     * Moves the three bars to the red, green and blue parts of color, each from 0 to 255. onCreate
     * calls it before the change listener is attached, so this call does not redraw the preview.
     */
    public final void syncSeekBars(){
        int colorRGB[] = {0, 0, 0};
        int index = 0;
        colorRGB[index++] = Color.red(color);
        colorRGB[index++] = Color.green(color);
        colorRGB[index++] = Color.blue(color);
        redSeek.setProgress(colorRGB[0]);
        greenSeek.setProgress(colorRGB[1]);
        blueSeek.setProgress(colorRGB[2]);
    }
    @Override
    public void onClick(View view) {
        EditText e = null;
        switch (view.getId()) {
            case R.id.trName:
                nameEdit.requestFocus();
                e = nameEdit; break;
            case R.id.trColor:
                colorEdit.requestFocus();
                e = colorEdit; break;
        }
        if (e == null) return;
        MainActivity.showKeyboard(e);
    }

    @Override
    public final void finish() {
        @SuppressLint("WrongConstant") InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
    }

    /**
     * Reads the extras, fills the form, tints and wires the seek bars, and then builds the swatch
     * grid sized to the window height.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_edit);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));

        nameEdit = findViewById(R.id.etName);
        colorEdit = findViewById(R.id.etColor);
        colorPreview = findViewById(R.id.ivColor);
        View trName = findViewById(R.id.trName);
        View trColor    = findViewById(R.id.trColor);

        trName.setOnClickListener(this);
        trColor.setOnClickListener(this);

        Intent intent = getIntent();
        String name = "";
        if (intent!=null) {
            playerId = intent.getIntExtra("id", -1);
            name   = intent.getStringExtra("name");
            // If the extra is missing, color stays white.
            color = intent.getIntExtra("color", color);
        }
        toolbar.setSubtitle(playerId == -1 ? R.string.act_player_new : R.string.act_player_edit);

        if (playerId != -1000){     //-1000: the name cannot be edited
            nameEdit.setText(name);
        } else {
            EditText name2= nameEdit;
            name2.setEnabled(false);
        }

        showColor(color);
        colorEdit.setOnFocusChangeListener(new ColorHexFocusListener(this));

        redSeek   = findViewById(R.id.sbRed);
        greenSeek = findViewById(R.id.sbGreen);
        blueSeek  = findViewById(R.id.sbBlue);
        int         color1 = ContextCompat.getColor(this, R.color.colorSeekBar1);
        int         color2 = ContextCompat.getColor(this, R.color.colorSeekBar2);
        int         color3 = ContextCompat.getColor(this, R.color.colorSeekBar3);
        DrawableTint.apply(redSeek.getProgressDrawable(), color1);
        DrawableTint.apply(greenSeek.getProgressDrawable(), color2);
        DrawableTint.apply(blueSeek.getProgressDrawable(), color3);
        DrawableTint.apply(redSeek.getThumb(), color1);
        DrawableTint.apply(greenSeek.getThumb(), color2);
        DrawableTint.apply(blueSeek.getThumb(), color3);
        syncSeekBars();
        // This is a separate copy of the channels used only by the listener. Each bar change
        // replaces one entry, and the preview shows the combined colour. With red at 255, green at
        // 0 and blue moved to 128, it shows #FF0080.
        int colorRGB[] = {0, 0, 0};
        int index = 0;
        colorRGB[index++] = Color.red(color);
        colorRGB[index++] = Color.green(color);
        colorRGB[index++] = Color.blue(color);
        SeekBar.OnSeekBarChangeListener seekBarListener =
            new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar == redSeek) colorRGB[0] = progress;
                if (seekBar == greenSeek) colorRGB[1] = progress;
                if (seekBar == blueSeek) colorRGB[2] = progress;
                int Rcolor = Color.rgb(colorRGB[0], colorRGB[1], colorRGB[2]);
                // Only the display changes here; OK later reads the colour back from the hex text.
                showColor(Rcolor);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        };
        redSeek.setOnSeekBarChangeListener(seekBarListener);
        greenSeek.setOnSeekBarChangeListener(seekBarListener);
        blueSeek.setOnSeekBarChangeListener(seekBarListener);

        int actionBarHeight = 0;
        int wheelColorOffset = 1;
        int height = 0;
        // On API 30 and later the height comes from the window bounds minus the navigation bar
        // insets; older versions use the display height in pixels.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager windowManager = getWindowManager();
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
            Rect bounds = windowMetrics.getBounds();
            height = bounds.height() - insets.top - insets.bottom;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
        }

        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());

        // Each swatch row's height is the space below the action bar split into 12 parts in
        // landscape or 22 in portrait. A height of 2000 px with a 150 px action bar gives 1850 /
        // 22 = 84 px per row.
        height -= actionBarHeight;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wheelColorOffset = 12;
            height = height / wheelColorOffset;
        } else {
            height = height / 22;
        }

        LinearLayout llColors = findViewById(R.id.llColors);
        llColors.removeAllViews();
        // The grid has ten rows of 11 cells each, at i = 0, 36, ..., 360. Cells below 360 are
        // fully saturated hues whose brightness drops by a tenth per row, from 1.0 in row 0 to 0.1
        // in row 9. The cell at 360 forms a grey column that steps by a ninth, from white in row 0
        // to black in row 9.
        int wheelColorSteps = 10;
        float[] hsv  =  {0,0,0} ;
        for (int j=0; j < wheelColorSteps; j++){
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i <= 360; i += 360 / 10) {
                if (i==360) {
                    hsv[2] = 1 - j * (1 / 9f);
                    hsv[0] = 0;
                    hsv[1] = 0;
                } else {
                    hsv[2] = 1 - j * (1 / 10f);
                    hsv[0] = i;
                    hsv[1] = 1;
                }
                int cellcolor = Color.HSVToColor(hsv);
                TextView tv = new TextView(this);
                // A width of zero with a weight of 1 makes the 11 cells share the row width
                // evenly.
                tv.setLayoutParams(new LinearLayout.LayoutParams(0,height,1.0f));
                tv.setBackgroundColor(cellcolor);
                // The tag carries the cell's colour for ColorSwatchClickListener.
                tv.setTag(cellcolor);
                tv.setOnClickListener(new ColorSwatchClickListener(this));
                ll.addView(tv);
            }
            llColors.addView(ll);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }
}
