/*
 * Predicate over a field paired with a method; each implementation decides whether the pair
 * matches.
 */
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface FieldMethodFilter {
  boolean matches(Field field, Method method);
}
