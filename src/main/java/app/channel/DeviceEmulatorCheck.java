/*
 * Detects an emulator or an unrecognized device by matching android.os.Build constants and one
 * package-manager system feature against fixed values. isEmulator joins three separate checks with
 * OR, and only the feature lookup goes beyond static build properties.
 */
package app.channel;

import android.content.Context;
import android.os.Build;

public class DeviceEmulatorCheck {

    public static boolean isEmulator(Context context) {
        return hasHuaweiPostureSensor(context) || isUnknownDevice() || isAndroidEmulator();
    }


    private static boolean hasHuaweiPostureSensor(Context context) {
        // The manufacturer is compared first, so the package manager is queried only when it
        // matches.
        return "".equalsIgnoreCase(Build.MANUFACTURER) && context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    public static boolean isUnknownDevice() {
        // Matches only when the manufacturer equals its literal and the device equals one of the
        // listed identifiers, all compared ignoring case.
        return "".equalsIgnoreCase(Build.MANUFACTURER) &&
                (("".equalsIgnoreCase(Build.DEVICE))
                        || ("".equalsIgnoreCase(Build.DEVICE))
                        || ("unknownRLI".equalsIgnoreCase(Build.DEVICE))
                        || ("unknownANL".equalsIgnoreCase(Build.DEVICE))
                        || ("unknownRHA".equalsIgnoreCase(Build.DEVICE))
                        || ("unknownTXL".equalsIgnoreCase(Build.DEVICE))
                        || ("".equalsIgnoreCase(Build.DEVICE))
                );
    }


    private static boolean isAndroidEmulator() {
        return "Android".equalsIgnoreCase(Build.BRAND) && "AOSP on ARM arm64 Emulator".equalsIgnoreCase(Build.MODEL);
    }
}
