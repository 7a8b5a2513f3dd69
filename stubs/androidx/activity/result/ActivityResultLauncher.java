// Stand-in for AndroidX ActivityResultLauncher: launch starts the activity whose result goes to
// the callback registered with this launcher (AppCompatActivity's or Fragment's
// registerForActivityResult).
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
