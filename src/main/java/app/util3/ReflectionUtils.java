/*
 * Reads a field declared on clz itself, not an inherited one, after making it accessible; null is
 * returned both on failure and when the field holds null.
 */
package app.util3;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static Object getPrivateField(Object obj, Class clz, String fieldName) {
        Object result = null;
        try {
            Field fd = clz.getDeclaredField(fieldName);
            fd.setAccessible(true);
            result = fd.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
