package R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class Reflection {
    private static final Registry registry = new Registry();

    /**
     * Uses the public no-argument constructor when className loads, otherwise the factory. If
     * construction fails, null is returned and the factory is not used.
     */
    public static Object getOrCreate(String className, Enumerable.Factory factory) {
        return classExists(className) ? newInstance(className) : factory.get();
    }

    public static Object newInstance(String name) {
        try {
            Class myClass = Class.forName(name);
            Constructor constructor =
                    myClass.getConstructor();
            Object instance = constructor.newInstance();

            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean classExists(String className) {
        try {
            // forName also initializes the class, so its static initializers run here.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static class Registry {
        private final Map entries = new HashMap();
    }
}
