/*
 * Supplies one lazily created Service for user and game-catalog data, cached after the first call.
 * Both branches of the tracking check create a NullService, so the result is a NullService either
 * way.
 */
package app.platform;

import com.ralverex.FriendsApplication;

public abstract class ServiceProvider {

    private static Service instance;

    public static Service getService() {
        if (instance == null) {
            // isTrackingEnabled is still called on the first access, although its result doesn't
            // change which object is created.
            if (FriendsApplication.isTrackingEnabled()) {
                instance = new NullService();
            } else {
                instance = new NullService();
            }
        }
        return instance;
    }

    public interface Service {
        int getUserDataCount();
        String getUserDataElement(int index);
        void setUserDocumentStringField(String key, String value);
        String getGamesDataElement(int index);
        void setUserData(String json);
        void setUserDocumentBoolField(String key, boolean value);
        void incUserDocumentNumField(String name);
        int getGamesDataCount();
        void loadGamesCatalog();
        void loadGamesCatalogVersion2();
    }

    /**
     * Writes are ignored, the counts return 0, and lookups return empty strings. Loops bounded by
     * the counts therefore never run.
     */
    public static class NullService implements Service {
        @Override
        public int getUserDataCount() { return 0; }

        @Override
        public String getUserDataElement(int index) { return ""; }

        @Override
        public void setUserDocumentStringField(String key, String value) { }

        /**
         * No bounds are checked, so any index, even a negative one, gets "".
         */
        @Override
        public String getGamesDataElement(int index) { return ""; }

        @Override
        public void setUserData(String json) { }

        @Override
        public void setUserDocumentBoolField(String key, boolean value) { }

        /**
         * Nothing is stored, so repeated increments leave no trace.
         */
        @Override
        public void incUserDocumentNumField(String name) { }

        @Override
        public int getGamesDataCount() { return 0; }

        @Override
        public void loadGamesCatalog() { }

        @Override
        public void loadGamesCatalogVersion2() { }
    }

}
