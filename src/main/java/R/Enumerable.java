/*
 * Wraps a raw Collection and offers untyped queries over it. filter, map and distinctBy each
 * return a new Enumerable over a newly built collection, so calls can be chained without modifying
 * the wrapped one. Conditions and mappers are the nested single-method interfaces, so lambdas can
 * be passed directly.
 */
package R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Enumerable {
    /**
     * Held by reference, not copied, so later changes to the caller's collection show up in every
     * query on this instance.
     */
    private final Collection items;

    public Enumerable(Collection items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public boolean anyMatch(Enumerable.Condition predicate) {
        for (Object item : items) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public Enumerable distinctBy(Enumerable.Mapper mapper) {
        Map distinctMap = new HashMap();
        for (Object item : items) {
            Object key = mapper.apply(item);
            if (!distinctMap.containsKey(key)) {
                distinctMap.put(key, item);
            }
        }
        return new Enumerable(distinctMap.values());
    }

    @SuppressWarnings("unchecked")
    public Enumerable filter(Enumerable.Condition predicate) {
        ArrayList filtered = new ArrayList();
        for (Object item : items) {
            if (predicate.test(item)) {
                filtered.add(item);
            }
        }
        return new Enumerable(filtered);
    }

    /**
     * An empty collection gives null, which looks the same as a first item that is itself null.
     */
    public Object first() {
        Iterator filtered = items.iterator();
        return filtered.hasNext() ? filtered.next() : null;
    }

    @SuppressWarnings("unchecked")
    public Enumerable map(Enumerable.Mapper mapper) {
        ArrayList mapped = new ArrayList();
        for (Object item : items) {
            mapped.add(mapper.apply(item));
        }
        return new Enumerable(mapped);
    }

    @SuppressWarnings("unchecked")
    public ArrayList toList() {
        return new ArrayList(items);
    }

    public interface Factory {
        Object get();
    }

    public interface Condition {
        boolean test(Object val);
    }

    public interface Mapper {
        Object apply(Object val);
    }
}
