// Stand-in for Play services ads AdRequest and its builder (a_2): ads are not rebuilt, it holds
// nothing.
package j2;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
