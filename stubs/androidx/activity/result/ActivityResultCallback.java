// Stand-in for AndroidX ActivityResultCallback: receives the result of a launched activity.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
