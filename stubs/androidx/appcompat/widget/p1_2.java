// Stand-in for AndroidX VectorEnabledTintResources' switch: a flag the activities set at class
// load; the framework loads vector drawables itself, so nothing reads it.
package androidx.appcompat.widget;

public class p1_2 {
    public static boolean c;
}
