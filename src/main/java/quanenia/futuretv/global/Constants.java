package quanenia.futuretv.global;

/**
 * App-wide settings. The API host is a setting: the system property "futuretv.api.host" points
 * the app at another server (runs and tests use the stub server on this machine); by default it is
 * the channel's admin host.
 */
public class Constants {

    /**
     * This is read once, when the class loads. The property must be set before anything touches
     * Constants, and the Retrofit client keeps this host for the process.
     */
    public static final String API_HOST = System.getProperty("futuretv.api.host", "http://admin.media-host.example");
    /**
     * Base of every AsyncHttpClient call; API.java's paths start with "/analytics/index.php/" too.
     */
    public static final String API_BASE_URL = API_HOST + "/analytics/index.php/";
    /**
     * Prefix of the image file names the API returns.
     */
    public static final String IMG_BASE_URL = API_HOST + "/analytics/";

    public static final String KEY = "futuretv-android";
    public static final String USER_ID = "102";
    public static final String CHANNEL_ID = "102";
    public static final String APP_ID = "futuretv-android";
    /**
     * Empty while no viewer is signed in.
     */
    public static final String CHANNEL_USER_ID = "";

    public static final int PAGE = 1;
    public static final int LIMIT = 20;

    /**
     * This is a theme resource id, not a dialog type constant.
     */
    public static final int DIALOG_TYPE = android.R.style.Theme_DeviceDefault_Dialog;
    public static final String SHARING_TITLE = "\n";

    /**
     * These are keys in the default shared preferences. Utils.AllowCountry reads the country code,
     * which is null until stored.
     */
    public static final String PREF_COUNTRY_CODE = "country_code";
    public static final String PREF_COUNTRY_NAME = "country_name";
    public static final String PREF_COUNTRY_IP = "country_ip";
    public static final String PREFERENCE_USER_ID = "channel_user_id";

    /**
     * These are paths under the app's assets.
     */
    public static final String FONT_BOLD = "fonts/Bold.ttf";
    public static final String FONT_MEDIUM = "fonts/Medium.ttf";
    public static final String FONT_REGULAR = "fonts/Regular.ttf";
}
