package com.prirorio.mnm_android_commons;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 *
 * A convenience to bundle information that we could potentially be interested when logging.
 *
 */

public class DeviceInformationManager {

    /**
     *
     * Retrieves the full set of device information available, storing each detail in a new line. The order in which all information is
     * placed is as follows:
     *
     * - A message asking not to delete the information
     * - Android OS Version
     * - Android API level
     * - App Version
     * - Device Name
     * - Device Overall Model
     * - Device Product brand
     * - Network status
     *
     * @return the full set of device information available, stored on each line.
     */
    public static String getFullInformation(Context context) {
        // Section order here sets the line order of the result; every section ends with its own
        // newline.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getNonDeleteMessage());
        stringBuilder.append(getAndroidOS());
        stringBuilder.append(getAppVersionNumber(context));
        stringBuilder.append(getDeviceInformation());
        stringBuilder.append(getInternetConnectivityStatus());
        return stringBuilder.toString();
    }


    /**
     *
     * Retrieves the Android OS release version and the API level, each on its own line.
     *
     * @return the Android OS release version and the API level.
     */
    public static String getAndroidOS() {
        String androidOsVersion = Build.VERSION.RELEASE;
        int androidApi = Build.VERSION.SDK_INT;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[Android Version]: " + androidOsVersion + "\n");
        stringBuilder.append("[Android API]: " + androidApi + "\n");
        return stringBuilder.toString();
    }

    /**
     *
     * Retrieves the application version number, as a String.
     *
     * @param context in which to obtain the app version number.
     * @return the app version number.
     */
    public static String getAppVersionNumber(Context context) {
        String appVersion = null;
        try {
            // Flag 0 asks only for basic package info, which is enough for versionName.
            appVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The output line is always present and reads N/A if the package lookup fails.
            appVersion = "N/A";
        }
        // A package with no versionName set prints as "null".
        return "[App Version]: " + appVersion + "\n";
    }

    /**
     *
     * A simple method to retrieve three bits of information about the device,
     * in particular:
     *
     * - Device name
     * - Overall model
     * - Product name/brand
     *
     * The content will be formatted in the order listed above, on separate lines.
     *
     * @return device information, organised as listed above.
     */
    public static String getDeviceInformation() {
        StringBuilder stringBuilder = new StringBuilder();
        String deviceName = Build.DEVICE;
        String deviceModel = Build.MODEL;
        String deviceProduct = Build.PRODUCT;
        stringBuilder.append("[Device]: " + deviceName + "\n");
        stringBuilder.append("[Model]: " + deviceModel + "\n");
        stringBuilder.append("[Product]: " + deviceProduct + "\n");
        return stringBuilder.toString();
    }

    /**
     *
     * @return internet connectivity status.
     */
    public static String getInternetConnectivityStatus() {
        // Always returns N/A; connectivity is never queried.
        return "[Network Status]: N/A\n";
    }


    /**
     *
     * Used to identify that this is an important block of information regarding the device and the app.
     * It'll identify why developers/testers shouldn't delete this block of text, grouping it from what is added
     * right after.
     *
     * @return a sort of disclaimer/warning that we are about to presented anyone that looks at the information
     * for whatever reason.
     */
    private static String getNonDeleteMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("===========================\n");
        stringBuilder.append("Please don't delete the diagnostic information below.\n\n");
        return stringBuilder.toString();
    }

}
