package app.platform;

public abstract class PlatformSupport {
    private static Platform instance;

    /**
     * Creates and caches a NonAndroidPlatform on first use; no other implementation is returned
     * here.
     */
    public static Platform getPlatform() {
        if (instance == null) instance = new NonAndroidPlatform();
        return instance;
    }

    public interface Platform {
        void init();
        void release();
        String getPlatformName();
        int compareVersion(String version);
    }

    public static class NonAndroidPlatform implements Platform {

        @Override
        public void init() { }

        @Override
        public void release() { }

        @Override
        public String getPlatformName() {
            return "NONE_ANDROID";
        }

        @Override
        public int compareVersion(String version) {
            // Reports every version as equal.
            return 0;
        }
    }
}
