/*
 * Gives every game activity a delegate that receives its lifecycle events. Each override calls the
 * framework method first and then forwards the same event to the delegate, so the delegate sees
 * state the superclass has already set up. The delegate comes from ControllerFactory, which here
 * supplies the base ActivityDelegate whose hooks all do nothing.
 */
package app.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created while the activity instance is being constructed, before onCreate runs, so the
     * delegate must not touch the activity's window or views in its constructor.
     */
    private final ActivityDelegate delegate = ControllerFactory.createActivityDelegate(this);

    @Override
    public void finish() {
        super.finish();
        delegate.onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    /**
     * Default delegate: each hook is an empty no-op, so subclasses override only the events they
     * need.
     */
    public static class ActivityDelegate {
        protected final Activity activity;

        protected ActivityDelegate(Activity activity) {
            this.activity = activity;
        }

        public void onFinish() {
        }

        public void onCreate(Bundle savedInstanceState) {
        }

        public void onNewIntent(Intent intent) {
        }

        public void onPause() {
        }

        public void onResume() {
        }

        public void onStart() {
        }

        public void onStop() {
        }
    }
}
