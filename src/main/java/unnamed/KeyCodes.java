package unnamed;

/**
 * Key codes the form controls test for.
 */
final class KeyCodes {
    /** The FIRE (select) key, -5 on the target phones and in the emulator. */
    static final int fireKey = -5;

    private KeyCodes() {
    }
}
