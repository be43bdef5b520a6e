/*
 * Creates an object by class name when that class can be loaded, and otherwise builds one with the
 * given factory. getOrCreate still returns null when the class exists but has no public
 * no-argument constructor, or its constructor throws. In those cases newInstance prints the
 * exception and returns null.
 */
package R;

public abstract class Reflection {
    public static Object getOrCreate(String className, Enumerable.Factory factory) {
        return classExists(className) ? newInstance(className) : factory.get();
    }

    public static Object newInstance(String name) {
        try {
            return Class.forName(name).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
