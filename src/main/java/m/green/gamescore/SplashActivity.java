/*
 * Shows the AndroidX splash screen where supported, then starts MainActivity and finishes, so it
 * does not stay in the back stack.
 */
package m.green.gamescore;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;


public class SplashActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Installed before super.onCreate, as the library requires; API 31 and up use Impl31, API
        // 21 to 30 use Impl, and older versions show none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new SplashScreen.Impl31(this) : new SplashScreen.Impl(this)).install();
        }

        super.onCreate(savedInstanceState);

        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
