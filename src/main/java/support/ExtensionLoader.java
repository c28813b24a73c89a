/*
 * Supplies a constructor found by reflection, throwing if the class or the constructor is absent.
 */
package support;

import java.lang.reflect.Constructor;

public interface ExtensionLoader {
    Constructor<?> getConstructor() throws ClassNotFoundException, NoSuchMethodException;
}
