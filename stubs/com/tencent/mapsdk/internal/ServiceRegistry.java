// Stand-in for the Tencent map SDK's internal ServiceRegistry (a renderer's): the struct classes registered for the SDK's protocol. Written from its callers.
package com.tencent.mapsdk.internal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ServiceRegistry {
    private static final Set<Class<?>> REGISTERED = new CopyOnWriteArraySet<>();

    private ServiceRegistry() {
    }

    public static void register(Class<?> type) {
        if (type != null) {
            REGISTERED.add(type);
        }
    }
}
