/*
 * Runs a minimal BaseActivity subclass through setup, a new intent, pause, stop, restart, start
 * and resume under Robolectric, then checks that finish leaves it finishing. The test passes if no
 * lifecycle step throws.
 */
package app.game;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    public static class GameActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so it is already in place while the
            // superclass creates the activity.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void lifecycleRunsThroughTheFactorysDelegate() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        controller.newIntent(new Intent()).pause().stop().restart().start().resume();
        controller.get().finish();
        assertTrue(controller.get().isFinishing());
    }
}
