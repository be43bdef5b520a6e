/*
 * Static factories that wrap a List or an array in an Enumerable. fromArray wraps an Arrays.asList
 * view that stays backed by the array.
 */
package R;

import java.util.Arrays;
import java.util.List;

public abstract class Enumerables {
    @SuppressWarnings("unchecked")
    public static Enumerable from(List list) {
        return new Enumerable(list);
    }

    public static Enumerable fromArray(Object[] values) {
        return new Enumerable(Arrays.asList(values));
    }
}
