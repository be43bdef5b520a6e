/*
 * Stand-in for the Cocos2d-x engine's activity, which cannot be had here. It holds only the
 * members that the project calls; no native library or renderer loads.
 */
package org.cocos2dx.lib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.activity.BaseActivity;

public abstract class Cocos2dxActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST = 1;
    private static Cocos2dxActivity current;
    private static Context context;

    private final PermissionHelper permissionHelper = new PermissionHelper();
    private final UiHelper uiHelper = new UiHelper();
    private FrameLayout layout;
    private GameView gameView;
    private boolean useFriendsKeyboard;

    /** The current game activity. */
    public static Cocos2dxActivity R() {
        return current;
    }

    /** The engine's early start from the splash: keeps the context, loads nothing. */
    public static void e0(Activity activity) {
        context = activity.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        current = this;
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        gameView = new GameView(this);
        layout.addView(gameView.editText);
        layout.addView(gameView);
        setContentView(layout);
    }

    /** The permission helper. */
    public PermissionHelper V() {
        return permissionHelper;
    }

    /** The UI helper. */
    public UiHelper U() {
        return uiHelper;
    }

    /** The game view. */
    public GameView T() {
        return gameView;
    }

    /** Keeps whether the game's own keyboard is used. */
    public void Q(boolean enabled) {
        useFriendsKeyboard = enabled;
    }

    /** The content layout. */
    public FrameLayout W() {
        return layout;
    }

    /** Keeps the screen on, or lets it sleep. */
    public void g0(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Shows a message dialog. */
    public void d(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST && permissionHelper.callback != null) {
            PermissionCallback callback = permissionHelper.callback;
            permissionHelper.callback = null;
            callback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public class PermissionHelper {
        private PermissionCallback callback;

        /**
         * True when WRITE_EXTERNAL_STORAGE is granted; otherwise requests it, answers the callback
         * (which may be null) with the result later, and returns false.
         */
        public boolean g(PermissionCallback callback) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            this.callback = callback;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
            return false;
        }
    }

    public class UiHelper {
        private View overlay;

        /** Puts a progress overlay that takes the touches on the layout. */
        public void c(Activity activity, FrameLayout target, boolean showProgress) {
            d(false);
            FrameLayout frame = new FrameLayout(activity);
            frame.setClickable(true);
            ProgressBar progress = new ProgressBar(activity);
            progress.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);
            frame.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            target.addView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            overlay = frame;
        }

        /** Takes the overlay away unless visible. */
        public void d(boolean visible) {
            if (!visible && overlay != null) {
                ((FrameLayout) overlay.getParent()).removeView(overlay);
                overlay = null;
            }
        }

        /** Reloads the screen after a locale change. */
        public void a() {
            recreate();
        }
    }

    /** A plain view where the engine would draw, with the engine's text field. */
    public static class GameView extends View {
        private final EditText editText;

        GameView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(27, 94, 32));
            editText = new EditText(context);
        }

        public EditText getCocos2dxEditText() {
            return editText;
        }
    }
}
