/*
 * Builds a one-line description of the device and records it in both the log and the crash
 * reporter. The description holds the model, the product, the API level and an emulator guess. A
 * second line holds the package name and game version. describeSystem and isEmulator only read
 * android.os.Build, and logDeviceInfo combines their output.
 */
package R;

import app.log.Logger;

import android.app.Activity;

import com.ralverex.bigfish.BigFishNativeBridge;
import com.ralverex.crashmanager.CrashReporter;

public abstract class DeviceInfo {
    private final static Logger logger = Logger.forTag("MiscHelper");

    public static String describeSystem() {
        String deviceApi;

        deviceApi = Integer.toString(android.os.Build.VERSION.SDK_INT);

        return String.format("model=%s;product=%s;api=%s", android.os.Build.MODEL, android.os.Build.PRODUCT, deviceApi);
    }

    /**
     * The emulator guess is a substring test on Build.PRODUCT: it is true for exactly "sdk", or
     * for a product containing "_sdk", "sdk_" or "vbox86". A null product counts as a real device.
     */
    public static boolean isEmulator() {
        boolean result = false;
        String product = android.os.Build.PRODUCT;
        if (product != null) {
            result = product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");

            result |= product.contains("vbox86");
        }

        return result;
    }

    public static void logDeviceInfo(Activity activity) {
        // The result looks like "model=M;product=sdk_x86;api=30;isEmulator=true". The variable is
        // then reused for the app line.
        String apiLevel = describeSystem() + String.format(";isEmulator=%s", isEmulator());
        logger.info(apiLevel);
        CrashReporter.addInfo("SystemInfo", apiLevel);
        apiLevel = String.format("PackageName = %s; GameVersion = %s",
                activity.getApplicationContext().getPackageName(), BigFishNativeBridge.GetGameVersion());
        logger.info(apiLevel);
        CrashReporter.addInfo("AppInfo", apiLevel);
    }
}
