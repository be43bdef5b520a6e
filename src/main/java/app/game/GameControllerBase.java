/*
 * Base class for the game controller: the constructor publishes the instance through a static
 * field and builds a GameScreen delegate. Lifecycle callbacks are forwarded to that delegate when
 * it is non-null, so a subclass may return null from createDelegate and every forwarding callback
 * then does nothing.
 */
package app.game;

import app.activity.ActivityListener;
import app.activity.ActivityListenerHooks;
import app.log.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base controller: keeps a shared instance and forwards activity lifecycle
 * callbacks to the delegate created by createDelegate().
 */
public abstract class GameControllerBase implements ActivityListener {
    /**
     * Holds the most recently constructed controller; getInstance returns null until a controller
     * has been built.
     */
    private static GameControllerBase sharedInstance;
    private final Logger log = Logger.forTag("GameControllerBase");
    protected final Activity activity;
    private final GameScreen delegate;

    public GameControllerBase(Activity activity) {
        sharedInstance = this;
        this.activity = activity;
        // Called from inside this constructor, before a subclass's own field initializers run, so
        // implementations must not rely on subclass fields.
        delegate = createDelegate();
    }

    public static GameControllerBase getInstance() {
        return sharedInstance;
    }

    protected abstract GameScreen createDelegate();

    @Override
    public void onResume() {
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        // Unlike the other callbacks, this passes the controller to
        // ActivityListenerHooks.attachListener instead of forwarding to the delegate.
        ActivityListenerHooks.attachListener(this);
    }

    @Override
    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    public GameScreen getDelegate() {
        return delegate;
    }
}
