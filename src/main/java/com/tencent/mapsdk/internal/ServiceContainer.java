/*
 * Keeps a registry of service entries built from a ServiceConfig and creates each service lazily
 * on first lookup. setConfig registers the config's modules, replaces all entries with one per
 * configured service, then copies every option into every entry. Lookups return an entry's cached
 * instance or build one through createService. createService invokes the abstract b reflectively
 * on this container, applies the entry's options and caches the result.
 */
package com.tencent.mapsdk.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 服务容器
 *
 */
public abstract class ServiceContainer implements SdkContext {

    // local service name for key
    String name;

    // service config
    private ServiceConfig config;

    /**
     * Kept in insertion order. ServiceEntry keeps identity equality, so registering one name twice
     * adds a second entry, and name lookups return the earlier one.
     */
    private final Set<ServiceEntry> entries = new LinkedHashSet<>();

    /**
     * getConfigView returns this same object.
     */
    public final ConfigData configData = new ConfigData();

    /**
     * One registered service: its name and class, the reflective factory method, the lazily
     * created instance, and the options handed to it.
     */
    static final class ServiceEntry<S extends ServiceModule> {

        // 名称
        String name;
        // 类型
        Class<S> type;
        // 创建方法
        Method method;
        // 实例
        S instance;
        // 配置参数
        Map<String, String> options;

        ServiceEntry(String name, Class type, Method method) {
            this.name = name;
            this.type = type;
            this.method = method;
        }

    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final ServiceHost.ServiceSwitch getService(String name) {
        return lookupService(name);
    }

    @Override
    public final ServiceConfig getConfig() {
        return config;
    }

    private ConfigData getConfigData() {
        return configData;
    }

    private void setName(String name) {
        this.name = name;
    }

    final void setConfig(ServiceConfig config) {
        // Compares by reference. Passing the config already held does nothing and keeps existing
        // entries and instances, while any other config rebuilds them.
        if (getConfig() != config) {
            this.config = config;

            // Load service module.

            for (Class<? extends ServiceMarker> module : this.config.getModules()) {
                ServiceRegistry.register(module);
            }

            // Register services.

            Map<String, Class<? extends ServiceHost.ServiceSwitch>> services = this.config.getServices();

            // 注册新服务配置时，先清除所有服务
            entries.clear();

            Iterator<Map.Entry<String, Class<? extends ServiceHost.ServiceSwitch>>> iterator = services.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Class<? extends ServiceHost.ServiceSwitch>> entry = iterator.next();
                String key = entry.getKey();
                Class<? extends ServiceHost.ServiceSwitch> value = entry.getValue();
                try {
                    // Every entry stores the container's own b method, which createService later
                    // invokes on this object.
                    Method cMethod = ServiceContainer.class.getDeclaredMethod("b", Class.class);
                    entries.add(new ServiceEntry<ServiceModule>(key, value, cMethod));
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException(e);
                }
            }

            // Append service options.

            Map<String, String> options = this.config.getOptions();

            // Options are applied after the entries exist, so each configured service gets all of
            // them. A null or empty map leaves entry options null.
            if (options != null && !options.isEmpty()) {
                for (Map.Entry<String, String> entry : options.entrySet()) {
                    addOption(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Adds one option to every entry, creating its map on first use, and re-sends the whole map to
     * instances already built. Entries registered later start without it.
     */
    private void addOption(String key, String value) {
        Iterator<ServiceEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            ServiceEntry entry = iterator.next();
            if (entry.options == null) {
                entry.options = new HashMap<>();
            }
            entry.options.put(key, value);
            if (entry.instance != null) {
                entry.instance.setOptions(entry.options);
            }
        }
    }

    @Override
    public final <T extends ServiceHost.ServiceSwitch> void registerService(String name, Class<T> type) {
        try {
            Method cMethod = ServiceContainer.class.getDeclaredMethod("b", Class.class);
            // Appends without clearing, unlike setConfig, so a later setConfig with a different
            // config drops this entry.
            entries.add(new ServiceEntry<ServiceModule>(name, type, cMethod));
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final <T extends ServiceMarker> void registerClass(Class<T> type) {
        ServiceRegistry.register(type);
    }

    private ServiceEntry findEntry(String name) {
        for (ServiceEntry entry : entries) {
            if (entry.name.equals(name)) {
                return entry;
            }
        }
        return null;
    }

    private ServiceEntry findEntryByType(Class type) {
        for (ServiceEntry entry : entries) {
            if (entry.type.equals(type)) {
                return entry;
            }
        }
        return null;
    }

    // Looked up reflectively by the name "b"; the name must not change.
    abstract <S extends ServiceModule> S b(Class<S> type);

    /**
     * Returns null for an unknown name or a failed creation. Otherwise every later call with this
     * name returns the one cached instance.
     */
    final <S extends ServiceModule> S lookupService(String name) {
        ServiceEntry entry = findEntry(name);
        if (entry != null) {
            if (entry.instance != null) {
                return (S) entry.instance;
            }
            return (S) createService(entry.type);
        }
        return null;
    }

    final <S extends ServiceModule> S findServiceByClass(Class<S> cls) {
        ServiceEntry entry = findEntryByType(cls);
        if (entry != null) {
            if (entry.instance != null) {
                return (S) entry.instance;
            }
            return (S) createService(entry.type);
        }
        return null;
    }

    /**
     * Uses the first entry whose class is exactly type, so when two names share a class, the
     * instance is cached on that first entry.
     */
    private <S extends ServiceModule> S createService(Class<S> type) {
        for (ServiceEntry entry : entries) {
            if (entry.type == type) {
                if (entry.method != null) {
                    try {
                        entry.method.setAccessible(true);
                        Object ret = entry.method.invoke(this, entry.type);
                        // The result must be exactly the requested class. Null or a subclass is
                        // discarded, and null is returned without caching, so the next lookup
                        // tries again.
                        if (ret != null && ret.getClass() == type) {
                            S service = (S) ret;
                            ((S) ret).setOptions(entry.options);
                            entry.instance = service;
                            return service;
                        }
                    } catch (IllegalAccessException e) {
                        // Reflection failures are only printed, and the caller gets null.
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        return null;
    }

    @Override
    public final ConfigView getConfigView() {
        return getConfigData();
    }
}
