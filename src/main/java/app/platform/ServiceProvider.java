package app.platform;

import com.ralverex.FriendsApplication;

public abstract class ServiceProvider {

    private static Service instance;

    /**
     * Creates the service on first use and caches it. Both tracking branches create a NullService,
     * so callers always get an inert service.
     */
    public static Service getService() {
        if (instance == null) {
            if (FriendsApplication.isTrackingEnabled()) {
                instance = new NullService();
            } else {
                instance = new NullService();
            }
        }
        return instance;
    }

    public interface Service {
        int getStatus();
        String getMessage(int index);
        void putString(String key, String value);
        String getName(int index);
        void setName(String name);
        void setFlag(String name, boolean flag);
        void remove(String name);
        int getSize();
        void flush();
        void clear();
    }

    /**
     * Writes are ignored, getSize and getStatus return 0, and lookups return empty strings. Loops
     * bounded by getSize therefore never run.
     */
    public static class NullService implements Service {
        @Override
        public int getStatus() { return 0; }

        @Override
        public String getMessage(int index) { return ""; }

        @Override
        public void putString(String key, String value) { }

        @Override
        public String getName(int index) { return ""; }

        @Override
        public void setName(String name) { }

        @Override
        public void setFlag(String name, boolean flag) { }

        @Override
        public void remove(String name) { }

        @Override
        public int getSize() { return 0; }

        @Override
        public void flush() { }

        @Override
        public void clear() { }
    }

}
