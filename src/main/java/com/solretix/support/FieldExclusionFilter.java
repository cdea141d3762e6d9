package com.solretix.support;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

/**
 * Wraps one field only for display. After the no-argument constructor, field stays null and
 * toString throws NullPointerException.
 */
public final class FieldExclusionFilter {
  private Field field;

  public FieldExclusionFilter() {}

  public FieldExclusionFilter(Field field) {
    Objects.requireNonNull(field);
    this.field = field;
  }

  /** Returns the first decision in the chain that is not INDECISIVE, or ALLOW if there is none. */
  public static StylesByKey.Decision resolve(List<StylesByKey> chain, Class<?> target) {
    // Earlier filters win, so order the chain by precedence. An empty chain, or one that is
    // INDECISIVE throughout, yields ALLOW.
    for (StylesByKey filter : chain) {
      StylesByKey.Decision decision = filter.decide(target);
      if (decision != StylesByKey.Decision.INDECISIVE) {
        return decision;
      }
    }
    return StylesByKey.Decision.ALLOW;
  }

  @Override
  public String toString() {
    return field.toString();
  }

  /** Checks whether reflective access to a member is allowed. */
  public abstract static class AccessChecker {
    public static final AccessChecker INSTANCE;

    /** Returns whether the member may be accessed on the given instance. */
    public abstract boolean canAccess(AccessibleObject accessibleObject, Object instance);

    private AccessChecker() {}

    static {
      AccessChecker checker = null;

      // AccessibleObject.canAccess exists only from Java 9, so it is looked up reflectively to
      // keep this class loadable on older runtimes.
      if (Platform.isJava9()) {
        try {
          final Method canAccessMethod =
              AccessibleObject.class.getDeclaredMethod("canAccess", new Class<?>[] {Object.class});
          checker =
              new AccessChecker() {
                @Override
                public boolean canAccess(AccessibleObject accessibleObject, Object instance) {
                  try {
                    // Any reflection failure, including an exception thrown by canAccess itself,
                    // is rethrown unchecked.
                    return (boolean) canAccessMethod.invoke(accessibleObject, instance);
                  } catch (Exception e) {
                    throw new RuntimeException("Failed invoking canAccess", e);
                  }
                }
              };
        } catch (NoSuchMethodException e) {
          // canAccess is not available; the permissive checker below is used.
        }
      }

      // Before Java 9, or if the lookup failed, every access is reported as allowed.
      if (checker == null) {
        checker =
            new AccessChecker() {
              @Override
              public boolean canAccess(AccessibleObject accessibleObject, Object instance) {
                return true;
              }
            };
      }

      INSTANCE = checker;
    }
  }
}
