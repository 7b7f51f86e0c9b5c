/*
 * Gathers a snapshot of device, network, locale and location data in the constructor and
 * serializes it with toJson. The constructor calls each getter once in a fixed order and stores
 * the result in a field, and toJson only reads those fields, so the values never refresh after
 * construction. Several getters also write the field themselves, and getCarrierId falls back to
 * the current carrierId field, which is still null when the constructor calls it. getUserIp and
 * getNetworkType2 both branch on the active network's type name, WIFI or MOBILE, and treat any
 * other type the same way.
 */
package com.baidu.dq.advertise.data;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.dq.advertise.type.CarrierType;
import com.baidu.dq.advertise.type.DeviceType;
import com.baidu.dq.advertise.type.NetworkType;
import com.baidu.dq.advertise.type.Orientation;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.Md5Util;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private String androidId = "";
    public String imei = "";
    public String imsi = "";
    public String deviceSerial = "";
    private String mac = "";
    /**
     * Stays -1 only if the su file checks in isRoot throw; otherwise it is 0 or 1.
     */
    private int isRoot = -1;
    private String lang = "";
    /**
     * Stays null when getGeo fails, which drops the key from toJson's output.
     */
    private String geo;
    /**
     * Never assigned outside its initializer, so toJson always writes it as the empty string.
     */
    private String ipv6 = "";
    private double density = 0.0;
    private int orientation = 2;
    private Integer network = NetworkType.UNKNOWN_NETWORK.getValue();
    private String userIp = "";
    private Integer deviceType = DeviceType.UNKNOWN_DEVICE.getValue();
    private String phoneBrand = "";
    private String phoneModel;
    private String phoneVersion;
    private Integer carrierId;
    private Integer screenHeight;
    private Integer screenWidth;

    public DeviceInfo(Context contex) {
        androidId = getAndroidId(contex);
        imei = getImei(contex);
        imsi = getImsi(contex);
        lang = getLanguage2();
        density = getDensity(contex);
        orientation = getOrientation(contex);
        isRoot = isRoot();
        geo = getGeo(contex);
        mac = getMacAddress2(contex);
        network = getNetworkType2(contex);
        userIp = getUserIp(contex);
        deviceType = getDeviceType(contex);
        phoneBrand = getPhoneBrand();
        phoneModel = getPhoneModel();
        phoneVersion = getPhoneVersion();
        carrierId = getCarrierId(contex);
        screenHeight = getScreenHeight(contex);
        screenWidth = getScreenWidth(contex);

    }

    /**
     * The android id, IMEI and IMSI go through Md5Util.md5 before being written, while mac, userIp
     * and geo are written unchanged. Null fields such as phoneModel or carrierId are removed by
     * JSONObject.put rather than stored.
     */
    public String toJson() {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("androidId", Md5Util.md5(androidId));
            jsObj.put("imei", Md5Util.md5(imei));
            jsObj.put("imsi", Md5Util.md5(imsi));
            jsObj.put("lang", lang);
            jsObj.put("density", density);
            jsObj.put("orientation", orientation);
            jsObj.put("mac", mac);
            jsObj.put("geo", geo);
            jsObj.put("isRoot", isRoot);
            jsObj.put("network", network);
            jsObj.put("ipv6", ipv6);
            jsObj.put("userIp", userIp);
            jsObj.put("deviceType", deviceType);
            jsObj.put("phoneBrand", phoneBrand);
            jsObj.put("phoneModel", phoneModel);
            jsObj.put("phoneVersion", phoneVersion);
            // A fixed value, independent of any field.
            jsObj.put("phoneOs", 2);
            jsObj.put("carrierId", carrierId);
            jsObj.put("screenHeight", screenHeight);
            jsObj.put("screenWidth", screenWidth);
        } catch (JSONException e) {
            AdLogger.logException(e);
        }
        return jsObj.toString();
    }

    public String getAndroidId(Context contex) {
        return Settings.Secure.getString(contex.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Assigns the imei field as well as returning it, so the constructor's own assignment stores
     * the same value. A null or empty id, or an exception from getDeviceId, gives "-".
     */
    public String getImei(Context contex) {
        TelephonyManager tm = (TelephonyManager) contex
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            // Log.i rejects a null message, so an exception without one would make this logging
            // call throw.
            Log.i("error", e.getMessage());
        }

        if (imei == null || imei.equals(""))
            imei = "-";

        return imei;
    }

    /**
     * Also writes the raw id into the imsi field, which the constructor then overwrites with the
     * return value; a null, empty or failing id gives "unknow".
     */
    public String getImsi(Context contex) {
        TelephonyManager tm = (TelephonyManager) contex
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imsi = tm.getSubscriberId();
            if (imsi == null || imsi.equals("")) {
                return "unknow";
            }
            return imsi;
        } catch (Exception e) {
            AdLogger.logException(e);
            return "unknow";
        }

    }

    /**
     * Both branches of the check return the same lang, so the result is the default locale's
     * language code, or the previous field value if the lookup throws.
     */
    public String getLanguage2() {
        try {
            lang = Locale.getDefault().getLanguage();

            if (lang == null || lang.equals("")) {
                return lang;
            }
            return lang;
        } catch (Exception e) {
            AdLogger.logException(e);
            return lang;
        }
    }

    /**
     * Returns -1.0 if the display metrics can't be read; the local variable shadows the field of
     * the same name.
     */
    public double getDensity(Context contex) {
        double density = -1.0;
        try {
            density = contex.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        return density;
    }

    /**
     * Maps the configuration's orientation to the Orientation enum: portrait and landscape map
     * directly, and any other value, such as undefined, gives UNKNOWN.
     */
    public int getOrientation(Context contex) {
        int orientaion = contex.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? Orientation.PORTRAIT
                .getValue() : contex.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE
                .getValue() : Orientation.UNKNOWN.getValue();
        return orientaion;
    }

    /**
     * Reports 1 if an su binary exists at either of the two fixed system paths, 0 if neither
     * exists, and -1 only if a file check throws; the second path is tried only when the first is
     * absent.
     */
    public int isRoot() {
        int rootValue = -1;
        try {
            File f = new File("/system/bin/su");
            if (!f.exists()) {
                f = new File("/system/xbin/su");
            }
            if (!f.exists()) {
                rootValue = 0;
            } else {
                rootValue = 1;
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        return rootValue;
    }

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    public Integer getScreenHeight(Context contex) {
        return contex.getResources().getDisplayMetrics().heightPixels;
    }

    public Integer getScreenWidth(Context contex) {
        return contex.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Reads the hardware address from the current Wi-Fi connection info; there is no exception
     * handling here, so a failing call propagates to the constructor.
     */
    public String getMacAddress2(Context contex) {
        WifiManager wm = (WifiManager) contex.getSystemService("wifi");
        String mac = wm.getConnectionInfo().getMacAddress();
        return mac;
    }

    /**
     * Masks screenLayout down to its size bits and treats LARGE or bigger as a pad; for example
     * XLARGE (4) is at least LARGE (3) and gives ADROID_PAD, while NORMAL (2) gives ANDROID_PHONE.
     */
    public Integer getDeviceType(Context contex) {
        int screenSize = contex.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return DeviceType.ADROID_PAD.getValue();
        } else {
            return DeviceType.ANDROID_PHONE.getValue();
        }
    }

    /**
     * Matches the subscriber id against fixed prefixes, checked in order, and stores the matching
     * CarrierType value in the field. With no match, a null id or an exception it returns the
     * field's current value, which is null on the constructor's call.
     */
    public Integer getCarrierId(Context contex) {
        TelephonyManager tm = (TelephonyManager) contex
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator;
        try {
            operator = tm.getSubscriberId();
        } catch (Exception e) {
            AdLogger.logException(e);
            return carrierId;
        }

        if (operator == null) {
            return carrierId;
        }
        // Two prefixes map to the same type; startsWith compares only the leading digits, so the
        // rest of the id is ignored.
        if (operator.startsWith("46000") || operator.startsWith("46002")) {
            carrierId = CarrierType.YIDONG.getValue();
        } else if (operator.startsWith("46001")) {
            carrierId = CarrierType.LIANTONG.getValue();
        } else if (operator.startsWith("46003")) {
            carrierId = CarrierType.DIANXIN.getValue();
        } else if (operator.startsWith("46020")) {
            carrierId = CarrierType.TIETONG.getValue();
        }
        return carrierId;
    }

    /**
     * Returns the empty string when there is no connected active network or when its type is
     * neither WIFI nor MOBILE; on mobile it can return null if no non-loopback address is found.
     */
    public String getUserIp(Context contex) {

        String ip = "";
        ConnectivityManager connMgr = (ConnectivityManager) contex
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return ip;
        }
        String TypeName = networkInfo.getTypeName();

        if (TypeName.equalsIgnoreCase("WIFI")) {
            WifiManager wifimanage = (WifiManager) contex.getSystemService("wifi");
            WifiInfo wifiinfo = wifimanage.getConnectionInfo();
            int ipAddress = wifiinfo.getIpAddress();
            ip = intToIp(ipAddress);
        } else if (TypeName.equalsIgnoreCase("MOBILE")) {
            ip = getLocalIpAddress();
        }
        return ip;
    }

    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Scans every interface in enumeration order and returns the first address that is not
     * loopback, IPv4 or IPv6 alike; it returns null if none is found or the listing throws a
     * SocketException.
     */
    public String getLocalIpAddress() {
        String ipaddress = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) { // 如果不是回路地址
                        // 转换为字符串
                        ipaddress = inetAddress.getHostAddress().toString();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return ipaddress;
    }

    /**
     * WIFI maps to WIFI. MOBILE maps to NETWORKTYPE_WAP when a default proxy host is set,
     * otherwise to MOBILE_3G or MOBILE_2G as is3GNetwork decides. Any other connected type keeps
     * the UNKNOWN_NETWORK starting value.
     */
    public static Integer getNetworkType2(Context contex) {
        ConnectivityManager connMgr = (ConnectivityManager) contex
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        Integer netType = NetworkType.UNKNOWN_NETWORK.getValue();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkType.UNKNOWN_NETWORK.getValue();
        }
        String TypeName = networkInfo.getTypeName();
        if (TypeName.equalsIgnoreCase("WIFI")) {
            netType = NetworkType.WIFI.getValue();
        } else if (TypeName.equalsIgnoreCase("MOBILE")) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            netType = TextUtils.isEmpty(proxyHost) ? (is3GNetwork(contex) ? NetworkType.MOBILE_3G
                    .getValue() : NetworkType.MOBILE_2G.getValue()) : NetworkType.NETWORKTYPE_WAP
                    .getValue();
        }
        return netType;
    }

    /**
     * Returns true for the network type codes 3, 5, 6, 8, 9, 10, 12, 13, 14 and 15, and false for
     * every other code or if the lookup throws.
     */
    private static boolean is3GNetwork(Context context) {
        int type;
        try {
            type = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
        } catch (Exception e) {
            AdLogger.logException(e);
            return false;
        }
        switch (type) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return true;
            case 4:
                return false;
            case 5:
                return true;
            case 6:
                return true;
            case 7:
                return false;
            case 8:
                return true;
            case 9:
                return true;
            case 10:
                return true;
            case 11:
                return false;
            case 12:
                return true;
            case 13:
                return true;
            case 14:
                return true;
            case 15:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a JSON string from the last network-provider location and the first reverse-geocoded
     * address. A null location makes getLatitude throw, and that exception or a geocoder failure
     * is caught and gives null.
     */
    public String getGeo(Context contex) {
        String lat = null;
        try {
            LocationManager manager = (LocationManager) contex.getSystemService(Context.LOCATION_SERVICE);
            // 获取最近一次的通过网络获取的地址信息
            Location currentlocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            double latitude = currentlocation.getLatitude(); // 纬度
            double longitude = currentlocation.getLongitude(); // 经度
            Geocoder gc = new Geocoder(contex, Locale.getDefault());
            JSONObject geoObj = new JSONObject();

            List<Address> locationList = gc.getFromLocation(latitude, longitude, 1); // 解析经纬度
            StringBuilder builder = new StringBuilder();
            // An empty geocoder result skips every put, so the method returns "{}" rather than
            // null.
            if (locationList.size() > 0) {
                // A null locality leaves the city empty.
                String locality = locationList.get(0).getLocality();
                if (locality != null) {
                    builder.append(locality);
                }
                String city = builder.toString();
                geoObj.put("gpsType", 1);
                geoObj.put("city", city);
                geoObj.put("lat", latitude);
                geoObj.put("lon", longitude);
                geoObj.put("timestamp", System.currentTimeMillis());
            }
            lat = geoObj.toString();
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        return lat;
    }

}
