package quanenia.futuretv.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Shows the fragment class of that name from the fragments package in container.
     */
    public static void pushFragment(FragmentActivity activity, String name, int container, boolean addToBackStack, Bundle args) {
        // name must be the simple class name of a Fragment in the fragments package with a public
        // no-argument constructor. It also serves as the tag and the back stack entry name.
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName("quanenia.futuretv.fragments." + name).newInstance();
        } catch (Exception e) {
            // Any failure to find, create or cast the class ends up here.
            throw new IllegalArgumentException("No fragment " + name, e);
        }
        fragment.setArguments(args);
        // replace removes whatever fragment the container holds before adding this one.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(container, fragment, name);
        if (addToBackStack)
            transaction.addToBackStack(name);
        // commit runs later on the main looper, so the new fragment is not there yet when this
        // returns.
        transaction.commit();
    }

    /**
     * geoStatus "allow" opens the item only to the countries in geoCountries (comma separated
     * codes), "deny" closes it to them, anything else opens it to all. The viewer's country is the
     * one SplashActivity stored; a viewer whose country is unknown is in no list.
     */
    public static boolean AllowCountry(String geoStatus, String geoCountries, Context context) {
        // This is null when no country has been stored, which leaves the viewer in no list.
        String country = getPref(Constants.PREF_COUNTRY_CODE, context);
        // Case and spaces are ignored, so "ae, lb" becomes AE and LB. A null list matches nobody.
        boolean listed = country != null && geoCountries != null
                && Arrays.asList(geoCountries.toUpperCase(Locale.ENGLISH).replace(" ", "").split(",")).contains(country.toUpperCase(Locale.ENGLISH));
        if ("allow".equalsIgnoreCase(geoStatus))
            return listed;
        if ("deny".equalsIgnoreCase(geoStatus))
            return !listed;
        // This also covers a null status.
        return true;
    }

    /**
     * Reads value with fromPattern and writes it with toPattern; a value that does not parse is
     * returned as it is.
     */
    public static String formatChange(String value, String fromPattern, String toPattern) {
        try {
            // A new format is made on each call, since SimpleDateFormat keeps parse state.
            // "20:30:00" read as HH:mm:ss and written as HH'h'mm gives "20h30".
            Date date = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            // This also covers a null value, whose parse throws.
            return value;
        }
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * Height of a grid cell image half the screen wide, at 16:9.
     */
    public static int getCellHeight(Activity activity) {
        // The integer steps run in this order, so a 1080 px screen gives 540 * 9 / 16 = 303.
        return getScreenWidth(activity) / 2 * 9 / 16;
    }

    /**
     * Height of a picture the whole screen wide, at 16:9.
     */
    public static double getCellHeightFilm(Activity activity) {
        // Dividing by 16.0 keeps the fraction, so 1080 px gives 607.5.
        return getScreenWidth(activity) * 9 / 16.0;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The time now in GMT as yyyy-MM-dd HH:mm, the form getTimeDifference takes.
     */
    public static String timeStampGMT() {
        // The format has minutes only, so seconds are dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * Hours from start to now, both yyyy-MM-dd HH:mm; 0 when either does not parse.
     */
    public static double getTimeDifference(String start, String now) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Both times are in GMT, so no daylight saving shift applies. 10:00 to 11:30 on the
            // same day gives 1.5, and a start after now gives a negative value.
            return (format.parse(now).getTime() - format.parse(start).getTime()) / 3600000.0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void hidekeyboard(Activity activity) {
        // With nothing focused, the decor view still supplies the window token.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // This is false both with no active network and with one not yet connected.
        return info != null && info.isConnected();
    }

    /**
     * Opens url in the browser.
     */
    public static void openLink(String url, Context context) {
        // startActivity throws ActivityNotFoundException when no app handles the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String getPref(String key, Context context) {
        // Returns null when the key was never set.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setPref(String key, String value, Context context) {
        // apply makes the value readable at once and writes it to disk later.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
