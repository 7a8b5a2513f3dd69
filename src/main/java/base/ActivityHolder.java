package base;

/**
 * A screen that hands itself to the shared result and row callbacks, which cast it back to the
 * screen they serve.
 */
public interface ActivityHolder {
}
