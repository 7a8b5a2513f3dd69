// Stand-in for AndroidX ActivityResultCallback: receives the a_2 result of a launched activity.
package androidx.activity.result;

public interface b_2 {
    void a(Object o);
}
