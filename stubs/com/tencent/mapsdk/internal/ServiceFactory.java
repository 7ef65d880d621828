// Stand-in for the Tencent map SDK's internal ServiceFactory (a renderer's): makes service modules by their no-argument constructors. Written from its callers.
package com.tencent.mapsdk.internal;

public final class ServiceFactory {
    private ServiceFactory() {
    }

    /** A new instance, or null when the class cannot be made. */
    public static Object create(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
