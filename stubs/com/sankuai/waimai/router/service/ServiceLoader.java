// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the implementations of an interface by key. The generated ServiceInit classes put them
 * here; {@code com.sankuai.waimai.router.generated.ServiceLoaderInit} runs them all on first use.
 */
public class ServiceLoader<I> {
    private static final String TAG = "ServiceLoader";
    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();
    private static boolean sInitDone;

    private final Map<String, Class<?>> mImpls = new LinkedHashMap<>();
    private final Map<String, Boolean> mSingleton = new HashMap<>();
    private final Map<String, Object> mInstances = new HashMap<>();

    private ServiceLoader() {
    }

    private static synchronized void lazyInit() {
        if (sInitDone) {
            return;
        }
        sInitDone = true;
        try {
            Class.forName("com.sankuai.waimai.router.generated.ServiceLoaderInit").getMethod("init").invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "no service table", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> ServiceLoader<T> loaderOf(Class<T> interfaceClass) {
        ServiceLoader<?> loader = LOADERS.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader<T>();
            LOADERS.put(interfaceClass, loader);
        }
        return (ServiceLoader<T>) loader;
    }

    public static synchronized void put(Class<?> interfaceClass, String key, Class<?> implementClass, boolean singleton) {
        ServiceLoader<?> loader = loaderOf(interfaceClass);
        loader.mImpls.put(key, implementClass);
        loader.mSingleton.put(key, singleton);
    }

    public static <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        lazyInit();
        return loaderOf(interfaceClass);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends I> T get(String key) {
        Class<?> impl = mImpls.get(key);
        if (impl == null) {
            return null;
        }
        Object instance = mInstances.get(key);
        if (instance == null) {
            try {
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot create " + impl.getName(), e);
                return null;
            }
            if (Boolean.TRUE.equals(mSingleton.get(key))) {
                mInstances.put(key, instance);
            }
        }
        return (T) instance;
    }

    public List<I> getAll() {
        List<I> all = new ArrayList<>();
        List<String> keys;
        synchronized (this) {
            keys = new ArrayList<>(mImpls.keySet());
        }
        for (String key : keys) {
            I service = get(key);
            if (service != null) {
                all.add(service);
            }
        }
        return all;
    }
}
