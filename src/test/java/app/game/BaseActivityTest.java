package app.game;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The project's own androidx.savedstate classes (SavedStateRegistry, Recreator) take the names of
 * the savedstate library's, which androidx.activity calls with the library's members; the
 * library's controller is shadowed here so that an AppCompatActivity can start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.savedstate", shadows = BaseActivityTest.ShadowController.class)
public class BaseActivityTest {
    @Implements(className = "androidx.savedstate.SavedStateRegistryController", isInAndroidSdk = false)
    public static class ShadowController {
        @Implementation
        protected void performRestore(Bundle savedState) {
        }

        @Implementation
        protected void performSave(Bundle outBundle) {
        }
    }

    public static class GameActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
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
