// Stand-in for AndroidX ActivityResultContracts: StartActivityForResult is the contract that
// registers a launcher which starts an Intent and hands back an ActivityResult.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static final class StartActivityForResult {
    }
}
