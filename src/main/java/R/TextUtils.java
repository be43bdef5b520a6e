/*
 * String helpers: an emptiness test, a builder for a map with one entry, and reading a whole file
 * into a StringBuilder.
 */
package R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public abstract class TextUtils {
    /**
     * Returns null, not an empty map, when either the key or the value is null or "".
     */
    public static Map singleEntryMap(String key, String value) {

        if (isEmpty(key) || isEmpty(value)) {
            return null;
        }
        Map result = new HashMap();
        result.put(key, value);
        return result;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.equals("");
    }

    /**
     * A line separator is appended after every line, including the last, so a two-line file yields
     * "a", separator, "b", separator. On failure the stack trace is printed. With throwOnError
     * false the result is null. Otherwise nothing is thrown; the method returns a StringBuilder
     * holding the exception's toString text. The reader is closed in the finally block on every
     * path.
     */
    public static StringBuilder readFile(File file, boolean throwOnError) {
        BufferedReader reader = null;
        Exception exception = null;

        StringBuilder text;
        try {
            reader = new BufferedReader(new FileReader(file));
            text = new StringBuilder();
            String lineBreak = System.getProperty("line.separator");
            if (lineBreak == null) {
                lineBreak = "/n";
            }

            while (true) {
                String line;
                if ((line = reader.readLine()) == null) {
                    return text;
                }

                text.append(line);
                text.append(lineBreak);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!throwOnError) {
                return null;
            }

            exception = e;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }

        }

        return exception != null ? new StringBuilder(exception.toString()) : null;
    }
}
