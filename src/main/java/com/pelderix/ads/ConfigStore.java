/*
 * Collects a snapshot of device, display, locale, network and identifier values into a static
 * string map the first time getInstance runs with a Context. The same constructor builds three
 * static header maps (binary, JSON, form) that share the escaped user agent. Because the maps are
 * static and filled only in the constructor, values such as con_type reflect the state at first
 * construction. Callers read entries through getDeviceValue and getBinaryHeaders. Static helpers
 * draw keys at random in proportion to integer weights, and getUuid keeps a random identifier in
 * preferences across launches.
 */
package com.pelderix.ads;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ConfigStore {

    private static ConfigStore instance;
    private static Map<String, String> deviceInfo = new HashMap<>();
    /**
     * Maps ABI strings reported by system properties to short architecture names; any ABI not
     * listed here makes getCpuArch fall through to null.
     */
    private static final Map<String, String> abiMap = new HashMap<>();

    static {
        abiMap.put("armeabi", "arm");
        abiMap.put("armeabi-v7a", "arm");
        abiMap.put("mips", "mips");
        abiMap.put("mips64", "mips64");
        abiMap.put("x86", "x86");
        abiMap.put("x86_64", "x86_64");
        abiMap.put("arm64-v8a", "arm64");
    }

    /**
     * Filled once in the constructor; getBinaryHeaders returns this field itself, so a caller that
     * edits the returned map changes it for every later caller.
     */
    private static Map<String, String> binaryHeaders = new HashMap<>();
    private static Map<String, String> jsonHeaders = new HashMap<>();
    private static Map<String, String> formHeaders = new HashMap<>();

    private String getImei(Context context) {
        return "";
    }

    private String getUserAgent(Context context) {
        String userAgent;

        // get user agent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        // escape control and non-ASCII characters
        StringBuilder encodedUserAgent = new StringBuilder();
        for (int i = 0, len = userAgent.length(); i < len; i++) {
            char ch = userAgent.charAt(i);
            if (ch < 32 || ch >= 127) {
                encodedUserAgent.append(String.format("\\u%04x", (int) ch));
            } else {
                encodedUserAgent.append(ch);
            }
        }

        return encodedUserAgent.toString();
    }
    /**
     * Returns "2" for Wi-Fi and "6" for mobile; a null context, a missing service, no active
     * network or any other network type leaves "0".
     */
    public static String getConnectionType(Context context) {
        String conType = "0";
        if (context == null) return conType;
        if (context.getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
            if (networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                conType = "2";
            } else if (networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                conType = "6";
            }
        }
        return conType;
    }
    private String getPackageName(Context context) {
        return context.getPackageName();
    }
    /**
     * Collapses the screen size bits to "1" for large and xlarge screens and "0" for everything
     * else, so a normal-size phone yields "0".
     */
    private String getDeviceType(int screenLayout){
        String deviceType = "0";
        switch (screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                deviceType = "0";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                deviceType = "1";
                break;
            default:
                deviceType = "0";
                break;
        }
        return deviceType;
    }
    /**
     * Reads the ABI back from deviceInfo, so it only works after the constructor has stored both
     * abi keys; if the primary ABI is missing or unmapped it tries the secondary, and may still
     * return null.
     */
    private String getCpuArch() {
        String vm_isa = abiMap.get(getDeviceValue("ro.product.cpu.abi"));
        if (TextUtils.isEmpty(vm_isa)) {
            vm_isa = abiMap.get(getDeviceValue("ro.product.cpu.abi2"));
        }
        return vm_isa;
    }
    /**
     * Buckets densityDpi: 120 gives "0", 160 or 200 gives "1", 240 gives "2"; an unset value of 0
     * is treated as "1".
     */
    private String getScreenDensity(DisplayMetrics metrics){
        String density = "1";
        if (metrics.densityDpi != 0) {
            if (metrics.densityDpi < 140) {
                density = "0";
            } else if (metrics.densityDpi > 200) {
                density = "2";
            } else {
                density = "1";
            }
        } else {
            density = "1";
        }
        return density;
    }
    /**
     * Maps size classes small to xlarge onto "1" to "4"; an undefined size gives "0".
     */
    private String getScreenSize(int screenLayout){
        String size = "0";
        switch (screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                size = "1";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                size = "2";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                size = "3";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                size = "4";
                break;
            default:
                size = "0";
        }
        return size;
    }

    private ConfigStore() {

    }

    private ConfigStore(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("device", Build.DEVICE);
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("product", Build.PRODUCT);
        deviceInfo.put("device_manufacturer", Build.MANUFACTURER);
        deviceInfo.put("device_type", getDeviceType(config.screenLayout));
        deviceInfo.put("display_width", Integer.toString(dm.widthPixels));
        deviceInfo.put("display_height", Integer.toString(dm.heightPixels));
        deviceInfo.put("screen_density", getScreenDensity(dm));
        deviceInfo.put("screen_size", getScreenSize(config.screenLayout));
        deviceInfo.put("sdk", Integer.toString(Build.VERSION.SDK_INT));
        deviceInfo.put("os_version", Build.VERSION.RELEASE);
        deviceInfo.put("os_build", Build.ID);
        deviceInfo.put("hardware_name", Build.DISPLAY);
        // Without a telephony service the carrier and operator keys are never stored, so
        // getDeviceValue returns null for them.
        if (tm !=null){
            deviceInfo.put("carrier", tm.getNetworkOperatorName());
            deviceInfo.put("operator", tm.getSimOperatorName());
        }
        deviceInfo.put("lang", Locale.getDefault().getDisplayLanguage());
        deviceInfo.put("lang_code", Locale.getDefault().getLanguage());
        deviceInfo.put("imei", getImei(context));
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceInfo.put("aid", androidId);
        AdvertisingIdHelper.AdvertisingIdInfo info = AdvertisingIdHelper.getAdvertisingIdInfo(context);
        // gaid is stored only when the helper returns info; otherwise the key stays absent.
        if (info != null) {
            deviceInfo.put("gaid", info.getId());
        }

        deviceInfo.put("ro.build.display.id", getSystemProperty("ro.build.display.id"));

        deviceInfo.put("os.arch", getSystemProperty("os.arch"));
        deviceInfo.put("ro.product.cpu.abi", getSystemProperty("ro.product.cpu.abi"));
        deviceInfo.put("ro.product.cpu.abi2", getSystemProperty("ro.product.cpu.abi2"));
        // Must follow the two abi puts above, because getCpuArch looks them up in deviceInfo.
        deviceInfo.put("vm_isa", getCpuArch());
        deviceInfo.put("country_code", "");
        deviceInfo.put("package_name", getPackageName(context));
        deviceInfo.put("carrier_info", "");
        deviceInfo.put("sdk_version", "4.5.9");
        deviceInfo.put("ua", getUserAgent(context));
        deviceInfo.put("con_type", getConnectionType(context));
        // The platform size constants run 1 to 4 with 0 for undefined, so this raw number matches
        // the screen_size string.
        deviceInfo.put("size", String.valueOf(context.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK));
        deviceInfo.put("xdp", String.valueOf(dm.xdpi));
        deviceInfo.put("ydp", String.valueOf(dm.ydpi));
        deviceInfo.put("d_dpi", String.valueOf(dm.densityDpi));

        // The user agent is computed once per map, so all three header maps carry the same escaped
        // value.
        binaryHeaders.put("User-Agent", getUserAgent(context));
        binaryHeaders.put("Content-Type", "application/octet-stream");
        binaryHeaders.put("Connection", "close");

        jsonHeaders.put("User-Agent", getUserAgent(context));
        jsonHeaders.put("Content-Type", "application/json");
        jsonHeaders.put("Connection", "close");

        formHeaders.put("User-Agent", getUserAgent(context));
        formHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        formHeaders.put("Connection", "close");

        // getApplicationInfo throws when the package is not installed, which lands in the catch
        // and sets fb to empty; the attribution provider is queried only when that app is present,
        // and fb is set on every path.
        try {
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            String aid = getAttributionId(context.getContentResolver());
            if (!TextUtils.isEmpty(aid)) {
                deviceInfo.put("fb", aid);
            } else {
                deviceInfo.put("fb", "");
            }
        } catch (Exception e) {
            deviceInfo.put("fb", "");
        }
        AdLog.debug(String.format("first load params : %s", deviceInfo.toString()));
    }

    /**
     * Not synchronized: only the first call's context is used and later contexts are ignored;
     * concurrent first calls could each run the constructor and rewrite the shared static maps.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null)
            instance = new ConfigStore(context);
        return instance;
    }

    public Map<String, String> getBinaryHeaders(Context context) {

        return binaryHeaders;
    }

    public String getDeviceValue(String key) {

        return deviceInfo.get(key);
    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key) {
        String value = null;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * The first call generates a random UUID and saves it with apply, which writes asynchronously;
     * later calls return the stored value until app data is cleared.
     */
    public String getUuid(Context context) {
        String uuid;
        SharedPreferences sharedPreferences = context.getSharedPreferences("UUID", Context.MODE_PRIVATE);
        uuid = sharedPreferences.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("uuid", uuid);
            editor.apply();
        }
        return uuid;
    }

    /**
     * Returns null for a null or empty map and returns a single key without drawing. The weights
     * must sum to a positive value, because nextInt rejects a bound of zero or less. Example with
     * {A:1, B:3}: total is 4 and roulette is 0..3. A value of 0 is below A's running sum of 1 and
     * picks A, while 1..3 fall below B's sum of 4 and pick B. B is therefore three times as
     * likely, and map iteration order changes only which range each key owns.
     */
    public static <T> T pickWeighted(Map<T, Integer> weigths) {
        if (weigths == null || weigths.isEmpty()) {
            return null;
        }
        if (weigths.size() == 1) {
            return weigths.keySet().iterator().next();
        }

        int total = 0;
        for (Map.Entry<T, Integer> ruleItemEntry : weigths.entrySet()) {
            total += ruleItemEntry.getValue();
        }

        int roulette = new SecureRandom().nextInt(total);
        int sum = 0;
        for (Map.Entry<T, Integer> ruleItemEntry : weigths.entrySet()) {
            sum += ruleItemEntry.getValue();
            if (roulette < sum) {
                return ruleItemEntry.getKey();
            }
        }
        return null;
    }

    /**
     * Consumes the caller's map: each round draws one placement by weight, removes it and appends
     * it, so heavier placements tend to come first. For {P:1, Q:3}, Q leads with probability 3/4,
     * then the remaining one follows, and the map ends up empty.
     */
    public static List<Placement> pickWeightedList(Map<Placement, Integer> weigths) {
        int capacity = weigths.size();
        List<Placement> res = new ArrayList<>(capacity);
        while (capacity > 0) {
            Placement ad = pickWeighted(weigths);
            weigths.remove(ad);
            res.add(ad);
            capacity--;
        }
        return res;
    }

    /**
     * Queries the attribution content provider for its "aid" column and returns the first row's
     * value. It returns null when no cursor comes back, when there are no rows, or when reading
     * fails. The finally block closes the cursor on every path after a successful query.
     */
    private static String getAttributionId(ContentResolver contentResolver) {
        String[] projection = new String[] {"aid"};
        Uri uri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");
        Cursor c = contentResolver.query(uri, projection, null, null, null);
        if (c == null) {
            return null;
        } else {
            String attributionId = null;

            try {
                if (c.moveToFirst()) {
                    attributionId = c.getString(c.getColumnIndex("aid"));
                }
            } catch (Exception e) {
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return attributionId;
        }
    }
}
