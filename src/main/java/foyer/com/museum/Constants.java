/*
 * Result codes and intent or bundle keys that FetchAddressIntentService uses to read its extras
 * and to label the reply it sends.
 */
package foyer.com.museum;

// Defines name spaces for the application.
public final class Constants {

    /**
     * Passed as the resultCode of ResultReceiver.send, which is the only way the receiver can tell
     * an address from an error text.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    /**
     * Each key below is built on this prefix, which keeps the extras' names apart from keys used
     * by other packages.
     */
    public static final String PACKAGE_NAME =
            "com.foyer.museum.tourlist";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";

}
