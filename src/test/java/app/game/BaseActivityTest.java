package app.game;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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
    public void runs() {
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        a.finish();
        assertTrue(a.isFinishing());
    }
}
