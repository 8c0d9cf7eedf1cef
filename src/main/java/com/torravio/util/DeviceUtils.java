/*
 * Static helpers that read device and app facts through Android system services. They report
 * network availability through the top activity, build a device identifier kept in private
 * preferences, give screen sizes in pixels, convert dp to pixels and read the installed version
 * name. disableClickTemporarily works with ViewClickEnabler, which turns clicks back on after a
 * delay. Several lookups swallow exceptions and fall back to a default (false, 0 or "-"), so such
 * a result can mean either a real value or a failure.
 */
package com.torravio.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.torravio.common.ApplicationCache;

import java.io.UnsupportedEncodingException;

/**
 * Android 设备相关的工具类，如IMEI、MAC地址、屏幕尺寸、网络状态等
 *
 */
public class DeviceUtils {


    /**
     * 判断当前是否有网络连接
     * 注意，这个方法需要加权限 android.permission.ACCESS_NETWORK_STATE
     *
     * @return true，有可用网络连接， false，没有可用网络连接
     */
    public static boolean isNetworkAvailable() {
        // Stays false unless a live top activity is found and reports a network; a null activity,
        // a finishing one or any exception all yield false.
        boolean result = false;
        try {
            Activity ac = ActivityStackManager.getInstance().getTopActivity();
            if (ac != null && !ac.isFinishing()) {


                ConnectivityManager cm = (ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no active network the info is null and the answer is false; otherwise it is
                // whatever isAvailable reports for that network.
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    result = info.isAvailable();
                } else {
                    result = false;
                }

            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Null, empty and anything shorter than 10 characters count as unusable, while a 36-character
     * UUID string or a 15-digit IMEI passes.
     */
    private static boolean isInvalidId(String id) {
        if (id == null || "".equals(id) || id.length() < 10) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备唯一标识符
     *
     * @param context 上下文
     * @return 设备唯一标识，依次取缓存值、IMEI、MAC地址、ANDROID_ID，都无效时取随机UUID
     */
    public static synchronized String getDeviceId(Context context) {
        // The cached id lives under the key udid in a private preferences file, and once a valid
        // value is stored later calls return it without touching telephony or Wi-Fi. The method is
        // synchronized so two first calls cannot each generate and store a different random id.
        SharedPreferences sp = context.getSharedPreferences("YGTOO", Context.MODE_PRIVATE);
        String udid = sp.getString("udid", "");

        if (isInvalidId(udid)) {
            //获取设备唯一标识imei
            TelephonyManager mTm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // The value TelephonyManager reports comes first; if it is null or too short, the
            // Wi-Fi MAC address is tried next.
            udid = mTm.getDeviceId();
            if (isInvalidId(udid)) {
                //部分手机获取不到IMEI,则取手机MAC地址
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                String macAddress = wi.getMacAddress();
                // A usable address is hashed into a name-based UUID, so the stored id has UUID
                // form rather than the raw address. A null or empty address, or the value
                // 02:00:00:00:00:00, leaves udid unchanged and falls through to ANDROID_ID.
                if (macAddress != null && macAddress.length() > 0 && !"02:00:00:00:00:00".equals(macAddress)) {
                    try {
                        udid = java.util.UUID.nameUUIDFromBytes(macAddress.getBytes("utf8")).toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (isInvalidId(udid)) {
                    //部分手机获取不到MAC,则试用平台相关的ID
                    udid = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // A missing or empty ANDROID_ID, or this one listed value, falls back to a
                    // random UUID, which stays stable only because it is cached below. Any other
                    // value is hashed into a name-based UUID the same way as the MAC address.
                    if ("9774d56d682e549c".equals(udid) || udid == null || "".equals(udid)) {
                        udid = java.util.UUID.randomUUID().toString();
                    } else {
                        try {
                            udid = java.util.UUID.nameUUIDFromBytes(udid.getBytes("utf8")).toString();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Only a value that passes isInvalidId is cached, so a failed lookup is retried on the
            // next call rather than stored.
            if (!isInvalidId(udid)) {
                sp.edit().putString("udid", udid).commit();
            }
        }


        return udid;
    }


    /**
     * 获取Activity的屏幕宽度
     *
     * @param activity
     * @return
     */
    @SuppressWarnings("deprecation")
    public static int getActivityScreenWidth(Activity activity) {
        // Width in pixels of the activity's default display, read from its window manager; 0 is
        // returned if any step throws, for example with a null activity.
        int screenWidth = 0;
        try {
            WindowManager wm = activity.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
        }
        return screenWidth;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    @SuppressWarnings("deprecation")
    public static int getContextScreenWidth(Context context) {
        // Same measurement as getActivityScreenWidth, but the window manager comes from the
        // context's system service, so a non-activity context also works; 0 on failure.
        int screenWidth = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
        }
        return screenWidth;
    }


    public static int dpToPx(Context context, int dp) {

        // Get the Resources object, which allows access to
        // screen density values.
        Resources res = context.getResources();

        // Get the metrics of the display.
        DisplayMetrics metrics = res.getDisplayMetrics();

        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 1.5 is 4.5, plus 0.5 gives 5, where a plain cast would give 4.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    @SuppressWarnings("deprecation")
    public static int getContextScreenHeight(Context context) {
        // Height counterpart of getContextScreenWidth, giving 0 when anything fails.
        int screenHeight = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
        }
        return screenHeight;
    }

    /**
     * 获取应用版本名，获取失败时返回"-"
     *
     * @return 版本名
     */
    public static String getAppVersionName() {
        // The value starts as "-", so a missing package entry or any other exception returns that
        // marker; the name comes from ApplicationCache's package manager for its own package.
        String versionString = "-";

        try {
            PackageManager pm = ApplicationCache.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ApplicationCache.getInstance().getPackageName(), 0);
            versionString = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionString;
    }

    /**
     * The view stops taking clicks at once, and a Handler posts a ViewClickEnabler that restores
     * clicks after 1500 ms. The no-argument Handler binds to the calling thread's looper, so this
     * must be called from a thread that has one, such as the main thread.
     */
    public static void disableClickTemporarily(final View view) {
        view.setClickable(false);
        new Handler().postDelayed(new ViewClickEnabler(view), 1500);
    }

}
