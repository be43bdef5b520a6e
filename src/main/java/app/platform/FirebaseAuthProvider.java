/*
 * Lazily creates one shared AuthController and caches it for later calls. When the named
 * controller class can be loaded, it is created through Reflection. Otherwise a NoOpAuthController
 * stands in, and callers use the same interface either way.
 */
package app.platform;

import R.Reflection;

import android.content.Intent;

public abstract class FirebaseAuthProvider {
    private static AuthController instance;

    /**
     * If the class exists but can't be constructed, getOrCreate returns null, and the cast of null
     * succeeds. instance stays null, so the next getController call tries again. A loaded class
     * that doesn't implement AuthController makes the cast throw ClassCastException.
     */
    private static AuthController createController(){
        return (AuthController)
                Reflection.getOrCreate ("com.ralverex.firebase.FirebaseAuthController",
                        () -> new NoOpAuthController());
    }

    public static AuthController getController() {
        return instance == null ? instance = createController() : instance;
    }

    public interface AuthController {
        String getToken();
        String getUserId();
        void onActivityResult(int requestCode, int resultCode, Intent intent);
        void onPause();
        void onStart();
        void onStop();
        void onResume();
        void saveCredentials(String uid, String token);
        void onPermissionResult(int first, int second, int third);
        void setEnabled(boolean flag);
        void signOut();
    }

    /**
     * Every callback ignores its arguments, and both getters return an empty string, so callers
     * get empty values rather than null.
     */
    public static class NoOpAuthController implements AuthController {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) { }

        @Override
        public void onPause() { }

        @Override
        public void onResume() { }

        @Override
        public void onStart() { }

        @Override
        public void onStop() { }

        @Override
        public String getToken() { return ""; }

        @Override
        public String getUserId() { return ""; }

        @Override
        public void saveCredentials(String uid, String token) { }

        @Override
        public void onPermissionResult(int first, int second, int third) { }

        @Override
        public void setEnabled(boolean flag) { }

        @Override
        public void signOut() { }
    }
}
