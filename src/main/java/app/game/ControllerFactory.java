/*
 * Central place choosing the concrete controller, platform bridge and activity delegate, so
 * callers depend only on the abstract types.
 */
package app.game;

import app.bridge.NativeFunctions;
import app.bridge.PurchaseBridge;

import android.app.Activity;

public abstract class ControllerFactory {
    public static GameControllerBase createController(Activity activity) {
        return new PurchaseBridge(activity);
    }

    public static PlatformBridge createPlatformBridge(){
        return new NativeFunctions();
    }

    public static BaseActivity.ActivityDelegate createActivityDelegate(Activity activity){
        return new BaseActivity.ActivityDelegate(activity);
    }
}
