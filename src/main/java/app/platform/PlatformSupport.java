/*
 * Hands out one lazily created Platform. getPlatform only ever creates a NonAndroidPlatform, whose
 * load and request calls do nothing and whose getters return fixed values.
 */
package app.platform;

public abstract class PlatformSupport {
    private static Platform instance;

    public static Platform getPlatform() {
        // Created on the first call and cached after it, with no locking.
        if (instance == null) instance = new NonAndroidPlatform();
        return instance;
    }

    public interface Platform {
        void loadF2PDatabasePrices();
        void requestDatabaseMessageInfoConnection();
        String getDatabaseMessageURL();
        int getF2PPrice(String productId);
    }

    public static class NonAndroidPlatform implements Platform {

        @Override
        public void loadF2PDatabasePrices() { }

        @Override
        public void requestDatabaseMessageInfoConnection() { }

        @Override
        public String getDatabaseMessageURL() {
            return "NONE_ANDROID";
        }

        @Override
        public int getF2PPrice(String productId) {
            // No price is known here.
            return 0;
        }
    }
}
