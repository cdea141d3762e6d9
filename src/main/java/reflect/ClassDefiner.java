package reflect;

import java.lang.reflect.Method;

/**
 * Loader that can define generated class bytes directly in its parent loader, so the new class
 * lives in the parent's namespace.
 */
class ClassDefiner extends ClassLoader {
  private static final String ownerClassName = ReferralSectionSpec.class.getName();
  private static final Class<?>[] defineClassParamTypes = {
      String.class,
      byte[].class,
      int.class,
      int.class
  };

  ClassDefiner(ClassLoader parent) {
    super(parent);
  }

  // Defines the class in the parent loader, falling back to this loader
  Class<?> defineClassWithParent(String name, byte[] b) {
    try {
      // defineClass is protected on ClassLoader, so it is reached by reflection and opened with
      // setAccessible before being invoked on the parent.
      final Method defineClass = ClassLoader.class.getDeclaredMethod(
          "defineClass",
          defineClassParamTypes);
      defineClass.setAccessible(true);

      Class<?> myClass = (Class<?>) defineClass.invoke(
          getParent(),
          name,
          b,
          0,
          b.length);

      return myClass;
    } catch (Exception e) {
      // We did our best here
      return defineClass(name, b, 0, b.length);
    }
  }

  // Always resolves the owner class to the already loaded one
  @Override
  protected synchronized Class<?> loadClass(
      String name, boolean resolve) throws ClassNotFoundException
      {
    // Skips delegation for the owner class so every lookup returns the very Class object already
    // loaded here.
    if (name.equals(ownerClassName)) {
      return ReferralSectionSpec.class;
    }
    return super.loadClass(name, resolve);
  }
}
