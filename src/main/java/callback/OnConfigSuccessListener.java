package callback;

/**
 * Hears that the online config has been loaded.
 */
public interface OnConfigSuccessListener {
    void onConfigSuccess();
}
