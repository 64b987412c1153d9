package com.renravex.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIOtherUserResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.SNApplication;
import com.renravex.WakeLocker;
import com.renravex.activities.BuyNuts;
import com.renravex.activities.SNBaseActivity;
import com.renravex.activities.SNBaseManuActivity;
import com.renravex.activities.SNChallengesActivity;
import com.renravex.activities.SNChatActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.enums.SNChallengeDataSourceType;
import com.renravex.enums.SNChatType;
import com.renravex.enums.SNMatchDetailChallengeOptionViewType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance fields; every field is static and shared by all callers and threads.
 */
public class Utility {


    static Context mContext;

    /**
     * Cached Wi-Fi and mobile network info, replaced on each isNetworkAvailable call; readers
     * elsewhere see whatever the last check stored.
     */
    private static NetworkInfo mWifiInfo, mMobileInfo;
    /**
     * Connectivity service handle, looked up again and stored by every isNetworkAvailable call.
     */
    private static ConnectivityManager mConnectivityManager;

    /**
     * Last result written by getTopActivityClassName (a fully qualified activity class name) or
     * getVisibleFragment (a back-stack name or fragment class string), whichever ran most
     * recently.
     */
    public static String tag;

    /*
	 * Method to all email validation.
	 * @param Email
	 */
    public static boolean isEmailValid(String email) {
        String regExpn = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        CharSequence inputStr = email;

        // The pattern is compiled on every call; the character classes already list both cases, so
        // the case-insensitive flag changes no outcome.
        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        // matches() must consume the whole string. An empty string is also accepted, so a blank
        // optional email field passes validation.
        if (matcher.matches() || email.equals(""))
            return true;
        else
            return false;
    }

    // Converts a dip value to pixels
    public static float dipToPixels(Context context, float dipValue) {
        // Uses the metrics of the context's resources, so the result follows that context's
        // display density.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiplies by the display density without rounding; for example, 16 dp at density 2.0
        // gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    // To get the DiP from pixel
    public int getDip(int pixel, Context context) {
        // Despite the name, this converts density-independent units to pixels by multiplying by
        // density, the same direction as dipToPixels.
        Resources r = context.getResources();
        float scale = r.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole pixel for positive inputs;
        // for example, 11 at density 1.5 is 16.5, plus 0.5 is 17.0, giving 17.
        return (int) (pixel * scale + 0.5f);
    }

    /*
     * Method to resize the image.
     * @param Image width and Height
     */
    public static Drawable resize(Drawable image, int blockHeight, int blockWidth) {
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        Bitmap d = ((BitmapDrawable) image).getBitmap();
        // Note the argument order: the method takes height before width, but createScaledBitmap
        // takes width first, and the call passes them in that order. Filtering is off, so scaling
        // picks nearest pixels without smoothing.
        Bitmap bitmapOrig = Bitmap.createScaledBitmap(d, blockWidth, blockHeight, false);
        return new BitmapDrawable(bitmapOrig);
    }

	/*
	 * Method to get the JSON from the file.
	 * @param Filename and context.
	 */

    public static String loadJSONFromAsset(String fileName, Context context) {
        // Stays null and is returned as null when the asset cannot be opened or read.
        String tempJSON = null;
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open(fileName);
            // The buffer is sized from available(), and a single read() fills it, so this relies
            // on the asset stream reporting and delivering its full length at once.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Bytes are decoded as UTF-8 regardless of the device's default charset.
            tempJSON = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return tempJSON;
    }

    /*
     * Method to get the Size of the screen.
     * @param Display
    */
    public static Point getDisplaySize(final Display display) {
        final Point size = new Point();
        try {
            // Display.getSize is missing on older platform levels; calling it there raises
            // NoSuchMethodError, which the catch uses to switch to the older width and height
            // getters.
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

	/*
	 * Method to get the Device display ratio.
	 * @param Context
	 */
    public static float getDeviceDisplayRatio(Context context)
    {
        // Measures the default display of the window service, in pixels for the current
        // orientation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        Point p = getDisplaySize(display);

        // Width divided by height; for example, 1080x1920 portrait gives 0.5625, and the same
        // screen in landscape gives about 1.78.
        return (p.x * 1.0f) / (p.y * 1.0f);
    }

    /*
     * Method to get the Device Type.
     * @param Context
     */
    public static String getDeviceType(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        // Unlike getDeviceResolutionType, which uses ranges, this compares the pixel width for
        // exact equality.
        Point p = getDisplaySize(display);

        String deviceSize = "";

        // Only a width of exactly 720 gives "xlarge" and exactly 480 gives "large"; any other
        // width, including 1080 or 600, falls through to "small".
        if(p.x == 720)
        {
            deviceSize = "xlarge";
        }
        else if (p.x == 480)
        {
            deviceSize = "large";
        }
        else
        {
            deviceSize = "small";
        }

        return deviceSize;
    }

    /*
     * Method to get the Universal ImageLoader Options for Images
     */

    public static DisplayImageOptions getOptions() {
        DisplayImageOptions options;
        // Builds a fresh options object on each call: the loading drawable for the stub, empty-URI
        // and failed states, caching in memory and on disc, and corners rounded with a radius of
        // 40 passed to RoundedBitmapDisplayer.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(40))
                .build();

        return options;
    }

    // Accepts 10 to 13 characters of digits, brackets, slashes, plus, spaces and dashes
    public static boolean isPhoneNumberValid(String number) {
        // Allows digits, parentheses, slash, plus, space and hyphen in any order and amount,
        // including an empty string.
        String regexStr = "^([0-9\\(\\)\\/\\+ \\-]*)$";
        // Length is counted on the raw text, separators included. For example, "+1 (555) 123" is
        // 12 characters and passes; "1234567" is too short; 14 bare digits are too long; and an
        // empty string fails the length check.
        return number.length() >= 10 && number.length() <= 13 && number.matches(regexStr);
    }

    /**
     * Despite the name, this returns true only when the field holds at least one character, and
     * false when it is empty or its text is null.
     */
    public static boolean isEditTextNull(EditText obj) {
        boolean retVal = false;

        if (obj.getText() != null && obj.getText().length() > 0)
            retVal = true;

        return retVal;
    }

    /*
  * Method to check for InternetConnection
  */

    public static Boolean isNetworkAvailable(Context context) {
        // Starts false, so any failure path below reports no connection.
        boolean imageAvailbity = false;
        try {
            mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Both lookups use the per-type getNetworkInfo API, which returns null for a network
            // type the device lacks. Calling isConnected on that null throws, and the catch turns
            // it into false.
            mWifiInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mMobileInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // True when either Wi-Fi or mobile data is connected; other transports such as
            // Ethernet are not checked.
            if (mWifiInfo.isConnected() || mMobileInfo.isConnected()) {
                imageAvailbity = true;
            } else {
                imageAvailbity = false;
            }

        } catch (Exception e) {
            imageAvailbity = false;
        }
        return imageAvailbity;

    }

    /**
     * Needs the location permissions; without them getLastKnownLocation throws SecurityException,
     * which this method does not catch.
     */
    public static Location getLocation(Context context) {
        LocationManager mlocManager = null;
        mlocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location loc = mlocManager.getLastKnownLocation(mlocManager.GPS_PROVIDER);
        // The value returned is the network provider's last cached fix. It is null when that
        // provider has none.
        loc = mlocManager.getLastKnownLocation(mlocManager.NETWORK_PROVIDER);

        return loc;
    }

    public static String[] getMessageLatLong(String data) {
        // Expects text such as "lat=12.5,long=77.1", where each of the first two comma-separated
        // parts holds its value after an '='.
        String[] message = data.split(",");

        // With no comma, split yields one element and the method returns null. With two or more
        // parts, the first two are stripped to the text after their first '=', giving ["12.5",
        // "77.1"]; any further parts are left unchanged.
        if (message.length != 1) {
            // If a part has no '=', indexOf returns -1, the substring starts at 0, and the whole
            // part is kept.
            String strLat = (String) message[0].subSequence(message[0].indexOf("=") + 1, message[0].length());
            message[0] = strLat;

            String strLong = (String) message[1].subSequence(message[1].indexOf("=") + 1, message[1].length());
            message[1] = strLong;
        } else {
            message = null;
        }
        return message;
    }
	
	/*
 * Method to convert the bitmap to String
 */

    public static String BitMapToString(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is encoded as PNG into memory before Base64 encoding, so peak memory holds
        // both the compressed bytes and the encoded string.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = null;
        try {
            // The collection request is only a hint, made before the encoded string is allocated.
            System.gc();
            // DEFAULT flags insert line breaks into the output, so the string contains newlines
            // and is about a third larger than the byte array.
            temp = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
            b = baos.toByteArray();
            temp = Base64.encodeToString(b, Base64.DEFAULT);
        }
        return temp;
    }

    /*
     * Enum to identify the screen size.
     */

    public enum DeviceResolutionType {
        DeviceResolutionTypexLarge,
        DeviceResolutionTypeLarge,
        DeviceResolutionTypeNormal,
        DeviceResolutionTypeSmall
    }

    /**
     * Instance method, so a Utility object is needed to call it.
     */
    public DeviceResolutionType getDeviceResolutionType(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        Point p = getDisplaySize(display);

        // Pixel width in the current orientation, so rotating the device can change the bucket.
        int deviceWidth = p.x;

        // Buckets: 720 and above is xLarge, 480–719 is Large, 320–479 is Normal, and anything
        // narrower is Small. For example, 1080 gives xLarge and 600 gives Large.
        if (deviceWidth >= 720) {
            return DeviceResolutionType.DeviceResolutionTypexLarge;
        }
        else if (deviceWidth >= 480 && deviceWidth < 720) {
            return DeviceResolutionType.DeviceResolutionTypeLarge;
        }
        else if (deviceWidth >= 320 && deviceWidth < 480) {
            return DeviceResolutionType.DeviceResolutionTypeNormal;
        }
        else {
            return DeviceResolutionType.DeviceResolutionTypeSmall;
        }
    }

    /**
     * Generic function that shows toast
     *
     * @param context
     * @param message
     * @param toastDuration for the toast
     */
    public static void showToast(Context context, String message, int toastDuration) {
        // The duration is passed straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, message, toastDuration).show();
    }

    /**
     * this method will return the short representation of nuts: K if the nuts is at least 1000,
     * M if at least 1000000 and B if at least 1000000000
     *
     * @param nuts
     * @return
     */
    public static String getNutsInString(double nuts) {
        // The value is divided by each threshold, largest first, and the integer part of the
        // quotient is kept, so output is truncated, never rounded.
        double million = 1000000;
        double billion = 1000000000;
        double thousand = 1000;
        String message = "";
        int tempInt;
        // For example, 2,500,000 fails the billion test; 2.5 passes the million test and becomes
        // "2M+". The value 999,999 becomes "999K+", and exactly 1000 becomes "1K+", because the
        // "+" suffix is added even for exact multiples.
        if (nuts / billion >= 1) {
            double tempValue = nuts / billion;
            // Casting a double larger than Integer.MAX_VALUE saturates at that maximum rather than
            // wrapping.
            tempInt = (int) tempValue;
            String s = String.valueOf(tempInt);
            message = new StringBuilder(s).append("B+").toString();
        }
        else if (nuts / million >= 1) {
            double tempValue = nuts / million;
            tempInt = (int) tempValue;
            String s = String.valueOf(tempInt);
            message = new StringBuilder(s).append("M+").toString();
        }
        else if (nuts / thousand >= 1) {
            double tempValue = nuts / thousand;
            tempInt = (int) tempValue;
            String s = String.valueOf(tempInt);
            message = new StringBuilder(s).append("K+").toString();
        }
        else {
            // Values below 1000 are truncated, so 999.9 gives "999". Negative values also land
            // here unabbreviated, because their quotients are below 1; for example, -5000 gives
            // "-5000".
            tempInt = (int) nuts;
            String s = String.valueOf(tempInt);
            message = new StringBuilder(s).toString();
        }
        return message;
    }

	/*
	 * Method to show a toast for a failed API call.
	 * @param Context
	 */

    public static void showToastOnAPICallFelure(Context context, SNAPIResponse error) {
        // Shows nothing when context, the response or its error code is null.
        if (context != null) {
            if(error != null) {
                if(error.getResponseErrorCode() != null) {
                    // Only network failure, server error and unknown error show a long toast built
                    // from a string resource; every other error code falls through to the empty
                    // default.
                    switch (error.getResponseErrorCode()) {

                        case SNAPIResponseErrorNetworkFailure: {
                            Toast.makeText(context, R.string.network_message, Toast.LENGTH_LONG).show();
                        }
                        break;

                        case SNAPIResponseErrorServerError: {
                            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
                        }
                        break;

                        case SNAPIResponseErrorUnknown: {
                            Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show();
                        }
                        break;

                        default: {

                        }
                        break;

                    }
                }
            }
        }
    }

    public static void showToastOnAPICallFelure(Context context, String error) {
        // Shows the given text as a long toast without the null checks of the overload above.
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
    }




    /**
     * Sends an asynchronous request for the current shared user's details; the response object
     * passed in tells the operations layer what type to parse into.
     */
    public static void updateUserObject(final SNBaseActivity activity) {
        SNOperations operations = new SNOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                // Calls onResume directly on the activity to make it refresh its views with the
                // updated user data; the activity object is held by the callback until the request
                // finishes.
                activity.onResume();
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                // On failure, reports the error through the error-code toast overload, which may
                // show nothing for unhandled codes.
                Utility.showToastOnAPICallFelure(activity, error);
            }
        });
        operations.getUserDetail(BYBSharedUser.getInstance().getID(), new SNAPIUserResponse());
    }

    /**
     * Same request as the overload above, for activities known only as FragmentActivity.
     */
    public static void updateUserObject(final FragmentActivity activity) {
        SNOperations operations = new SNOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                // The activity must be an SNBaseManuActivity, or this cast throws
                // ClassCastException; the null check only covers a null activity.
                SNBaseManuActivity menuActivity = (SNBaseManuActivity) activity;
                if (menuActivity != null) {
                    menuActivity.onResume();
                }
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                Utility.showToastOnAPICallFelure(activity, error);
            }
        });
        operations.getUserDetail(BYBSharedUser.getInstance().getID(), new SNAPIUserResponse());
    }

    public static String challengeMessage(String teamName) {
        // User-facing text is built in English here rather than read from string resources.
        return "Challenge on team " + teamName + " is not allowed.";
    }


    public static String acceptChallengeMessage(String teamName) {
        return "You can not accept challenge on team " + teamName + ".";
    }

    public static String raiseChallengeMessage(String teamName) {
        return "You can not raise challenge on team " + teamName + ".";
    }

    public static String pickMessage(String teamName) {
        return "Pick on team " + teamName + " is not allowed.";

    }

    public static String getTeamNameByTeamID(String teamId, BYBMatch match) {
        // Team A is checked before team B. IDs are compared exactly and case-sensitively; both
        // teams and their IDs must be non-null; null is returned when neither ID matches.
        if (match.getTeamA().getID().contentEquals(teamId)) {
            return match.getTeamA().getName();
        }
        else if (match.getTeamB().getID().contentEquals(teamId)) {
            return match.getTeamB().getName();
        }
        else
            return null;
    }

    public static String calculateDifference(long date) {
        // The input is in seconds since the epoch, so it is multiplied by 1000 for Date.
        long value = date * 1000;
        Date d = new Date(value);
        // getDate gives the day of month in the default time zone, without zero padding.
        int dateInt = d.getDate();
        // Twelve-hour time in the default locale, for example "03:05 PM".
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
        String _time = _12HourSDF.format(d.getTime());
        // Weekday abbreviations are always English because of Locale.US, while the month uses the
        // device locale. The result is "time weekday, day month", which can mix languages.
        SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.US);
        SimpleDateFormat monthFormat = new SimpleDateFormat("LLL", Locale.getDefault());
        String month = monthFormat.format(d.getTime());
        String weekDay = dayFormat.format(d.getTime());
        String fulldate = _time + " " + weekDay + ", " + dateInt + " " + month;

        return fulldate;
    }

    public static void getHashKey(PackageManager packageManager) {
        // Prints out the key hash
        try {
            // Reads the signing certificates of a fixed package name, not the calling context's
            // package.
            PackageInfo info = packageManager.getPackageInfo("com.renravex",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects the SHA-1 digest. A new digest is made per signature, so each
                // certificate's hash is logged on its own.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64 flags 0 are the DEFAULT flags, so the logged text ends with a newline.
                String keyHash = new String(Base64.encode(md.digest(), 0));
                // Logged at error level under a literal "tag", likely so the line stands out in
                // logcat.
                Log.e("tag", "Key : "+keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {
        } catch (Exception e) {

        }


    }

    public static boolean isAppInForeGround(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the topmost running task.
        List l = am.getRunningTasks(1);
        // Taking element 0 assumes the list is non-empty; an empty list throws
        // IndexOutOfBoundsException.
        ActivityManager.RunningTaskInfo ti = (ActivityManager.RunningTaskInfo)l.get(0);
        String runningActivity=ti.topActivity.getPackageName();
        // Compares the top task's package with this app's package, ignoring case.
        if(runningActivity.equalsIgnoreCase(context.getPackageName()))
            return true;
        return false;
    }

    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        // Logs the short class name of the top activity before computing the result.
        Log.d("topActivity", "CURRENT Activity ::"
                + taskInfo.get(0).topActivity.getShortClassName());

        ComponentName componentInfo = taskInfo.get(0).topActivity;
        tag = componentInfo.getPackageName();
        // The stored and returned value is the top activity's fully qualified class name, not the
        // package name assigned on the line before.
        tag = taskInfo.get(0).topActivity.getClassName();
        return tag;
    }

    /**
     * Like getTopActivityClassName, but returns the top task's package name and leaves the static
     * tag untouched.
     */
    public static String getTopApplication(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        Log.d("topActivity", "CURRENT Activity ::"
                + taskInfo.get(0).topActivity.getShortClassName());

        ComponentName componentInfo = taskInfo.get(0).topActivity;
        // This local variable shadows the static tag, so that field is not changed here.
        String tag = componentInfo.getPackageName();

        return tag;
    }

    public static String getVisibleFragment(Context context){
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        Fragment frag = null;
        // The back stack must hold at least one entry: with an empty stack the index is -1 and
        // getBackStackEntryAt throws. The top entry's name is the fallback result when no fragment
        // is visible.
        tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName();
        // Later visible fragments replace earlier ones, so the last visible fragment in the
        // manager's list wins.
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                frag = fragment;
        }
        if(frag!=null) {
            // Class.toString prefixes the name with "class ", so the result looks like "class
            // com.example.SomeFragment" rather than a bare class name.
            tag = frag.getClass().toString();
        }


        Log.d("topFragment", "CURRENT Fragment ::" + tag);
        return tag;
    }

    /**
     * Screen targets a notification code can point to; getViewType maps the code to one of them,
     * with ScreenTypeUnknown when nothing matches.
     */
    public enum ViewType {
        ScreenTypeMB,
        ScreenTypeMC,
        ScreenTypeFP,
        ScreenTypeFC,
        ScreenTypeBUY,
        ScreenTypeSETTINGS,
        ScreenTypeWEBVIEW,
        ScreenTypeCS,
        ScreenTypeCR,
        ScreenTypeDashboard,
        ScreenTypeActivitiesFollowing,
        ScreenTypeActivitiesCelebrities,
        ScreenTypeActivitiesMessages,
        ScreenTypePrizeComps,
        ScreenTypeUpcomingAll,
        ScreenTypeUpcomingFollowing,
        ScreenTypeChallengesCelebrity,
        ScreenTypeChallengesOpen,
        ScreenTypeChallengesSuggested,
        ScreenTypeChallengesResults,
        ScreenTypeChallengesSent,
        ScreenTypeChallengesAccepted,
        ScreenTypeMatchChallenges,
        ScreenTypeMatchPicks,
        ScreenTypeMatchMessages,
        ScreenTypeLeague,
        ScreenTypeUserprofileActivities,
        ScreenTypeUserprofileMessages,
        ScreenTypeUserprofileFriends,
        ScreenTypeUserprofileFollowing,
        ScreenTypeUserprofileFollowers,
        ScreenTypeLiveResultsLive,
        ScreenTypeLiveResultsResults,
        ScreenTypeLeaders,
        ScreenTypeCelebrities,
        ScreenTypeInviteFriends,
        ScreenTypeInviteFriendsRenravexFriends,
        ScreenTypeInviteFriendsContacts,
        ScreenTypeInviteFriendsFacebook,
        ScreenTypeInviteFriendsTwitter,
        ScreenTypeInviteFriendsEmail,
        ScreenTypeInviteFriendsTextMessage,
        ScreenTypeInviteFriendsSimilarToYou,
        ScreenTypeEditSports,
        ScreenTypeMoreSettings,
        ScreenTypeMoreBuyNuts,
        ScreenTypeMoreNotifications,
        ScreenTypeMoreVideos,
        ScreenTypeMoreTour,
        ScreenTypeMoreFAQ,
        ScreenTypeMoreAbout,
        ScreenTypeMoreTermsConditions,
        ScreenTypeMorePrivacyPolicy,
        ScreenTypeUnknown,
        ScreenTypeChallengesPrivate,
    }

    public static ViewType getViewType(String source) {
        // The source must be non-null. Each test lowercases it again and checks for a substring
        // anywhere, not just a prefix, and the first matching test in this order decides the
        // result. For example, "i:f:12" yields the Facebook invite entry because that is tested
        // before bare "i:", and any code containing "d:" that reaches that test yields the
        // dashboard.
        return (source.toLowerCase().contains("m:b:") ? ViewType.ScreenTypeMB :
                (source.toLowerCase().contains("c:s:") ? ViewType.ScreenTypeCS :
                        (source.toLowerCase().contains("c:r:") ? ViewType.ScreenTypeCR:
                                (source.toLowerCase().contains("m:c:") ? ViewType.ScreenTypeMC :
                                        (source.toLowerCase().contains("f:p:") ? ViewType.ScreenTypeFP :
                                                (source.toLowerCase().contains("f:c:") ? ViewType.ScreenTypeFC :
                                                        (source.toLowerCase().contains("buy") ? ViewType.ScreenTypeBUY :
                                                                (source.toLowerCase().contains("settings") ? ViewType.ScreenTypeSETTINGS :
                                                                        (source.toLowerCase().contains("web:") ? ViewType.ScreenTypeWEBVIEW :
                                                                                (source.toLowerCase().contains("c:s:") ? ViewType.ScreenTypeCS :
                                                                                        (source.toLowerCase().contains("c:r:") ? ViewType.ScreenTypeCR :
                                                                                                (source.toLowerCase().contains("d:") ? ViewType.ScreenTypeDashboard :
                                                                                                        (source.toLowerCase().contains("a:f:") ? ViewType.ScreenTypeActivitiesFollowing :
                                                                                                                (source.toLowerCase().contains("a:c:") ? ViewType.ScreenTypeActivitiesCelebrities :
                                                                                                                        (source.toLowerCase().contains("a:m:") ? ViewType.ScreenTypeActivitiesMessages :
                                                                                                                                (source.toLowerCase().contains("pri:") ? ViewType.ScreenTypePrizeComps :
                                                                                                                                        (source.toLowerCase().contains("u:a:") ? ViewType.ScreenTypeUpcomingAll :
                                                                                                                                                (source.toLowerCase().contains("u:f:") ? ViewType.ScreenTypeUpcomingFollowing :
                                                                                                                                                        (source.toLowerCase().contains("c:c:") ? ViewType.ScreenTypeChallengesCelebrity :
                                                                                                                                                                (source.toLowerCase().contains("c:o:") ? ViewType.ScreenTypeChallengesOpen :
                                                                                                                                                                        (source.toLowerCase().contains("c:s:") ? ViewType.ScreenTypeChallengesSuggested :
                                                                                                                                                                                (source.toLowerCase().contains("c:r:") ? ViewType.ScreenTypeChallengesResults :
                                                                                                                                                                                        (source.toLowerCase().contains("c:w:") ? ViewType.ScreenTypeChallengesSent :
                                                                                                                                                                                                (source.toLowerCase().contains("c:a:") ? ViewType.ScreenTypeChallengesAccepted :
                                                                                                                                                                                                        (source.toLowerCase().contains("m:b:") ? ViewType.ScreenTypeMatchChallenges :
                                                                                                                                                                                                                (source.toLowerCase().contains("m:p:") ? ViewType.ScreenTypeMatchPicks :
                                                                                                                                                                                                                        (source.toLowerCase().contains("m:m:") ? ViewType.ScreenTypeMatchMessages :
                                                                                                                                                                                                                                (source.toLowerCase().contains("le:") ? ViewType.ScreenTypeLeague :
                                                                                                                                                                                                                                        (source.toLowerCase().contains("usr:a:") ? ViewType.ScreenTypeUserprofileActivities :
                                                                                                                                                                                                                                                (source.toLowerCase().contains("usr:m:") ? ViewType.ScreenTypeUserprofileMessages :
                                                                                                                                                                                                                                                        (source.toLowerCase().contains("usr:fri:") ? ViewType.ScreenTypeUserprofileFriends :
                                                                                                                                                                                                                                                                (source.toLowerCase().contains("usr:flg:") ? ViewType.ScreenTypeUserprofileFollowing :
                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("usr:fls:") ? ViewType.ScreenTypeUserprofileFollowers :
                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("l:l:") ? ViewType.ScreenTypeLiveResultsLive :
                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("l:r:") ? ViewType.ScreenTypeLiveResultsResults :
                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("lb:") ? ViewType.ScreenTypeLeaders :
                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("cel:") ? ViewType.ScreenTypeCelebrities :
                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("i:s:") ? ViewType.ScreenTypeInviteFriendsRenravexFriends :
                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("i:c:") ? ViewType.ScreenTypeInviteFriendsContacts :
                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("i:f:") ? ViewType.ScreenTypeInviteFriendsFacebook :
                                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("i:t:") ? ViewType.ScreenTypeInviteFriendsTwitter :
                                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("i:e:") ? ViewType.ScreenTypeInviteFriendsEmail :
                                                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("i:tm:") ? ViewType.ScreenTypeInviteFriendsTextMessage :
                                                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("i:sim:") ? ViewType.ScreenTypeInviteFriendsSimilarToYou :
                                                                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("i:") ? ViewType.ScreenTypeInviteFriends :
                                                                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("e:s:") ? ViewType.ScreenTypeEditSports :
                                                                                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("mo:s:") ? ViewType.ScreenTypeMoreSettings :
                                                                                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("mo:buy:") ? ViewType.ScreenTypeMoreBuyNuts :
                                                                                                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("mo:n:") ? ViewType.ScreenTypeMoreNotifications :
                                                                                                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("mo:v:") ? ViewType.ScreenTypeMoreVideos :
                                                                                                                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("mo:t:") ? ViewType.ScreenTypeMoreTour :
                                                                                                                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("mo:faq:") ? ViewType.ScreenTypeMoreFAQ :
                                                                                                                                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("mo:ab:") ? ViewType.ScreenTypeMoreAbout :
                                                                                                                                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("mo:tc:") ? ViewType.ScreenTypeMoreTermsConditions :
                                                                                                                                                                                                                                                                                                                                                                                                                                                        (source.toLowerCase().contains("mo:p:") ? ViewType.ScreenTypeMorePrivacyPolicy :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                (source.toLowerCase().contains("c:p:") ? ViewType.ScreenTypeChallengesPrivate :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                        ViewType.ScreenTypeUnknown))))))))))))))))))))))))))))))))))))))))))))))))))))))));
    }

    public static void showNetworkToast (Context context) {
        // Short toast using the same network string resource as the network-failure case in
        // showToastOnAPICallFelure.
        Toast.makeText(context, R.string.network_message, Toast.LENGTH_SHORT).show();
    }

	/*
	 * Method to get the rank in suffix format.
	 * @param Rank
	 */

    public static String formatOrdinalNumber(int rank) {
        String suffix;
        // Zero gets "th".
        if (rank == 0) {
            suffix = "th";
        }
        else if (rank % 100 > 3 && rank % 100 < 21) {
            suffix = "th";
        }
        else {
            // Otherwise the last digit decides: 1 gives "st", 2 "nd", 3 "rd", anything else "th".
            // For example, 121 has last two digits 21, outside 4–20, and last digit 1, so it gets
            // "st". Negative ranks have negative remainders and get "th".
            int lastdigit = rank % 10;
            switch (lastdigit) {
                case 1:
                    suffix = "st";
                    break;

                case 2:
                    suffix = "nd";
                    break;

                case 3:
                    suffix = "rd";
                    break;

                default:
                    suffix = "th";
                    break;
            }
        }
        return suffix;
    }

    /*
     * Method to parse the JSON and return JSONObject
     * @param ResourceID and context.
     */

    public static JSONObject getJsonFromFile(int resourceId, Context context) {
        InputStream is = context.getResources().openRawResource(resourceId);
        // InputStreamReader uses the platform default charset to decode the raw resource.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String jsonString = "";
        try {
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them.
                // This is harmless for JSON unless a string value spans lines.
                jsonString += line;
            }
            is.close();
            br.close();
        } catch (IOException e) {
            // On a read error, the text read so far is still parsed below, which usually fails and
            // leads to null.
            e.printStackTrace();
        }
        JSONObject jsonObject = null;
        try {
            // Returns null when the text is not a valid JSON object, including an empty resource.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getOSVersion() {
        // The API level as a decimal string; the empty-string concatenation does the int-to-String
        // conversion.
        return Build.VERSION.SDK_INT + "";
    }

    public static String getBuildVersion(Context c) {
        String version = "";
        try {
            // Looks up this app's own package; on failure the method returns an empty string
            // rather than null.
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return version;
    }

    /**
     * this function returns the challenge option view type for the given bet, based on the match restriction amount
     *
     * @param bet
     * @param match
     * @return
     */
    public static SNMatchDetailChallengeOptionViewType challengeOptionType(BYBBets bet, BYBMatch match) {
        // Defaults to 0, which disables the limit checks below.
        int restrictedAmount = 0;
        // The restriction from the bet's own match takes priority; the passed match is used only
        // when the bet has none, and the match argument may be null.
        if (bet.getMatch() != null) {
            restrictedAmount = bet.getMatch().getRestrictionAmount();
        }
        else if (match != null) {
            restrictedAmount = match.getRestrictionAmount();
        }
        SNMatchDetailChallengeOptionViewType type = null;
        // With a limit of 0 or less, both branches always give AcceptAcceptRaiseShare, so raising
        // stays offered.
        if (bet.isRaisedChallenge()) {    // case of raised challenge
            // A raised challenge loses the raise option only when matched plus stake strictly
            // exceeds the limit. For example, with a limit of 500, a matched amount of 200 and a
            // stake of 300 total exactly 500 and still allow raising.
            if (bet.getMatchedAmount() + bet.getAmount() > restrictedAmount && restrictedAmount > 0) {
                type = SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeAcceptShare;
            }
            else
            {
                type = SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeAcceptAcceptRaiseShare;
            }
        }
        else {              // case of standard challenge.
            // A standard challenge loses the raise option once its stake reaches the limit; for
            // example, a stake of 500 against a limit of 500 gives AcceptShare.
            if (bet.getAmount() >= restrictedAmount && restrictedAmount > 0) {
                type = SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeAcceptShare;
            }
            else
            {
                type = SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeAcceptAcceptRaiseShare;
            }
        }
        return type;
    }

    public static void showMessageonInvalidFund(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setMessage("You don't have enough nuts to challenge the team, buy more nuts.").setCancelable(false);

        // By default set to Negative button
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Opens the BuyNuts screen after dismissing the dialog.
                Intent i = new Intent(context, BuyNuts.class);
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        }
        );

        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    public static String calculateDifferenceForCurrentComp(long date) {
        // Converts seconds to milliseconds and formats relative to the current time in the device
        // locale; for example, a time three hours ago gives text like "3 hours ago".
        return DateUtils.getRelativeTimeSpanString(date * 1000).toString();
    }

    public static void showMessage(String message, Context context, String title) {

        // Without a connection, only the network toast is shown and the message is dropped.
        if (!(isNetworkAvailable(context))) {
            showNetworkToast(context);
        }
        else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(message).setCancelable(false);

                // By default set to Negative button
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }
                );
                // The message view exists only after the dialog has been shown, which is why
                // show() comes before findViewById.
                AlertDialog dialog = builder.show();
                TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                // Centers the message text; a null view here throws NullPointerException, which
                // the catch below does not handle.
                messageText.setGravity(Gravity.CENTER);
                dialog.show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    public static void facebookMessangerWithImage(Activity activity, String URI) {
        // The string is parsed into a Uri; the content is declared as a JPEG, with fixed JSON
        // metadata attached to the share.
        ShareToMessengerParams shareToMessengerParams =
                ShareToMessengerParams.newBuilder(Uri.parse(URI), "image/jpeg")
                        .setMetaData("{ \"image\" : \"from Renravex\" }")
                        .build();

        // The request code lets the activity recognise the Messenger result in onActivityResult.
        MessengerUtils.shareToMessenger(
                activity,
                Constants.REQUEST_CODE_SHARE_TO_MESSENGER,
                shareToMessengerParams);
    }

    public static void facebookMessangerWithImage(Activity activity, Uri uri, String metaData) {
        ShareToMessengerParams shareToMessengerParams;

        // A null metaData falls back to the same fixed JSON metadata as the other overload; any
        // other value is passed as is.
        if (metaData == null) {
            shareToMessengerParams =
                    ShareToMessengerParams.newBuilder(uri, "image/jpeg")
                            .setMetaData("{ \"image\" : \"from Renravex\" }")
                            .build();
        }
        else {
            shareToMessengerParams =
                    ShareToMessengerParams.newBuilder(uri, "image/jpeg")
                            .setMetaData(metaData)
                            .build();
        }

        MessengerUtils.shareToMessenger(
                activity,
                Constants.REQUEST_CODE_SHARE_TO_MESSENGER,
                shareToMessengerParams);
    }

    public static String getScreenShot(View view, Context context) {
        // The drawing cache is enabled and built, then left enabled afterwards; the view must
        // already be laid out, or the cache bitmap is null and createBitmap throws.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // Copies the cache bitmap so the saved image does not depend on the view's cache being
        // kept.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        Bitmap newBMP = b;
        // Names the file after the current time in milliseconds, so two captures in the same
        // millisecond use the same path.
        String fileName = System.currentTimeMillis() + ".jpg";
        // Written to the app's cache directory, which the system may clear when storage runs low.
        File imagePath = new File(context.getCacheDir(), fileName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // Saved as JPEG at the highest quality setting.
            newBMP.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }

        // The path is returned whether or not the write succeeded, so it may point to a missing or
        // incomplete file.
        return imagePath.getAbsolutePath();

    }

    public static void showNotification(Context context, String message) {

        // Called only for its side effects: a log line and an update of the static tag.
        getTopActivityClassName(context);

        try {

            if (context != null) {
                final String newMessage = message;
                final Context acticityContext = context;
                // The wake lock is released after the dialog is shown, or in the outer catch if
                // anything throws.
                WakeLocker.acquire(acticityContext);
                // Prefers the activity the application object reports as current, and falls back
                // to the container activity's static reference, because the dialog needs an
                // activity window.
                Activity currentActivity = ((SNApplication) context.getApplicationContext()).getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = SNFragmentsContainerActivity.activity;
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);

                // set title
                alertDialogBuilder.setTitle("Renravex");

                try {
                    // The payload must hold a string "sc" and an object "aps" with a string
                    // "alert". Any missing key throws JSONException, and a dialog with only the
                    // title is then shown.
                    JSONObject jo = new JSONObject(newMessage);

                    final String sc = jo.getString("sc");
                    JSONObject jobjaps = jo.getJSONObject("aps");
                    final String message1 = jobjaps.getString("alert");


                    if (jo.get("sc") != null) {

                        // The code picks the buttons. Only the six cases below add a message and
                        // buttons; every other screen type leaves the dialog with just the title.
                        switch (Utility.getViewType(sc)) {

                            case ScreenTypeMB: {
                                alertDialogBuilder.setMessage(message1).setCancelable(false)
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                            }
                                        }).setPositiveButton("View", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Takes everything after the prefix length, which assumes
                                        // "m:b:" is at the start of the code; for example,
                                        // "m:b:42" gives match ID "42".
                                        String matchID = sc.substring("m:b:".length(), sc.length());
                                        Intent intentLaunchMatch = new Intent(acticityContext, SNMatchChallengesActivity.class);
                                        intentLaunchMatch.putExtra("match_object_id", matchID);
                                        acticityContext.startActivity(intentLaunchMatch);
                                    }
                                });
                            }
                            break;


                            case ScreenTypeMC: {
                                alertDialogBuilder.setMessage(message1).setCancelable(false)
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                            }
                                        }).setPositiveButton("Reply", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Keeps only the first colon-separated field after the
                                        // prefix, so "m:c:42:7" gives "42"; the chat opens only
                                        // after getMatchDetails finishes its request.
                                        String matchID = (sc.substring("m:c:".length(), sc.length())).split(":")[0];
                                        Utility.getMatchDetails(matchID);
                                    }
                                });
                            }
                            break;

                            case ScreenTypeFP: {

                                alertDialogBuilder.setMessage(message1).setCancelable(false)
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                            }
                                        }).setPositiveButton("View", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        // For example, "f:p:99" opens the profile of user "99".
                                        String userProfileID = sc.substring("f:p:".length(), sc.length());
                                        Intent profileActivity = new Intent(acticityContext, SNOtherProfileActivity.class);
                                        profileActivity.putExtra("user_id", userProfileID);
                                        acticityContext.startActivity(profileActivity, null);
                                    }
                                });
                            }
                            break;

                            case ScreenTypeFC: {

                                alertDialogBuilder.setMessage(message1).setCancelable(false)
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                            }
                                        }).setPositiveButton("Reply", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // For example, "f:c:99:3" gives "99", and openPrivateChat
                                        // then fetches that user before opening the chat.
                                        String userProfileID = (sc.substring("f:c:".length(), sc.length())).split(":")[0];
                                        Utility.openPrivateChat(userProfileID);
                                    }
                                });
                            }
                            break;

                            case ScreenTypeCS: {

                                alertDialogBuilder.setMessage(message1).setCancelable(false)
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                            }
                                        }).setPositiveButton("View", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        // For example, "c:s:55" opens challenge "55" on the
                                        // suggested tab.
                                        String challengeId = sc.substring("c:s:".length(), sc.length());
                                        Intent challengesActivity = new Intent(acticityContext, SNChallengesActivity.class);
                                        challengesActivity.putExtra("challengeId", challengeId);
                                        challengesActivity.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested.Value());
                                        acticityContext.startActivity(challengesActivity, null);
                                    }
                                });
                            }
                            break;

                            case ScreenTypeCR: {
                                alertDialogBuilder.setMessage(message1).setCancelable(false)
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                            }
                                        }).setPositiveButton("View", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        String challengeId = sc.substring("c:r:".length(), sc.length());
                                        Intent challengesActivity = new Intent(acticityContext, SNChallengesActivity.class);
                                        challengesActivity.putExtra("challengeId", challengeId);
                                        // Same as the suggested case, but with the
                                        // completed-challenges tab selected.
                                        challengesActivity.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted.Value());
                                        acticityContext.startActivity(challengesActivity, null);
                                    }
                                });
                            }
                            break;

                            default:
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
                // Released right after show(), so the lock covers only building and showing the
                // dialog, not how long it stays on screen.
                WakeLocker.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WakeLocker.release();
        }

    }

    public static void openPrivateChat(String userId) {
        // Fetches the other user's details asynchronously; the chat screen opens only if the
        // request succeeds.
        SNOperations operation = new SNOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {

                // The cast relies on the operations layer returning the SNAPIOtherUserResponse
                // passed to getUserDetail below.
                SNAPIOtherUserResponse userResponse = (SNAPIOtherUserResponse) response;
                BYBUser user = userResponse.getUser();
                // Launches from the container activity's static reference, which must be non-null
                // when the callback runs.
                Intent internalIntent = new Intent(SNFragmentsContainerActivity.activity, SNChatActivity.class);
                internalIntent.putExtra(Constants.SEND_TO_ID, user.getID());
                internalIntent.putExtra(Constants.CHAT_FRIEND_NAME, user.getFullName());
                // Passes the user's ID and full name and marks the chat as private.
                internalIntent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypePrivateChat);
                SNFragmentsContainerActivity.activity.startActivity(internalIntent);
                SNFragmentsContainerActivity.activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {

            }
        });
        operation.getUserDetail(userId, new SNAPIOtherUserResponse());
    }

    /*
     * gets match details for given match id and opens the match chat.
     * @param matchID
     */
    public static void getMatchDetails(final String matchID) {
        SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
                BYBMatch match = matchResponse.getMatch();
                // The chat is keyed by the match ID, and the two teams' short names are passed for
                // display.
                Intent internalIntent = new Intent(SNFragmentsContainerActivity.activity, SNChatActivity.class);
                internalIntent.putExtra(Constants.SEND_TO_ID, matchID);
                internalIntent.putExtra(Constants.TEAM_A_NAME, match.getTeamA().getShortName());
                internalIntent.putExtra(Constants.TEAM_B_NAME, match.getTeamB().getShortName());
                internalIntent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypeMatch);
                SNFragmentsContainerActivity.activity.startActivity(internalIntent);
                SNFragmentsContainerActivity.activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {

            }
        });
        // Requests the match with a 0 argument and the challenge option selected; the
        // SNAPIMatchResponse instance tells the layer what type to parse the response into for the
        // cast above.
        operation.getMatchDetailsforID(matchID, 0, SNMatchChallengesActivity.BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeChallenge, new SNAPIMatchResponse());
    }


}
