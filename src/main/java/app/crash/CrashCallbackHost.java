/*
 * Crash-manager host whose only behaviour is running the given callback when onCreate is called.
 * Every other lifecycle and logging hook is empty. The activity and flag constructor arguments are
 * not kept.
 */
package app.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralverex.crashmanager.CrashManagerBase;

public class CrashCallbackHost extends CrashManagerBase {
    private final Runnable callback;

    /**
     * callback must be non-null, because onCreate runs it without a check.
     */
    public CrashCallbackHost(Activity activity, boolean flag, Runnable callback){
        this.callback = callback;
    }

    @Override
    protected void logMessage(String text) { }

    @Override
    public void onStart() { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) { }

    @Override
    public void onDestroy() { }

    @Override
    public void onCreate(Bundle bundle) {
        callback.run();
    }

    @Override
    public void onPause() { }

    @Override
    public void onResume() { }

    @Override
    protected void setCustomValue(String key, String value) { }
}
