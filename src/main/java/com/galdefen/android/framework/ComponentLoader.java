package com.galdefen.android.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Registry of the app's components: each interface maps to the one implementation the app registers. */
public final class ComponentLoader {
    private static final ComponentLoader INSTANCE = new ComponentLoader();
    private final Map<Class<?>, Object> components = new LinkedHashMap<>();

    public static ComponentLoader getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> clazz, T component) {
        components.put(clazz, component);
    }

    /** Starts every registered component, in the order they were registered. */
    public synchronized void init(Context context) {
        for (Object component : components.values()) {
            if (component instanceof Component) ((Component) component).init(context);
        }
    }

    public synchronized <T> T find(Class<T> clazz) {
        return clazz.cast(components.get(clazz));
    }

    public <T> T get(Class<T> clazz) {
        T component = find(clazz);
        if (component == null) throw new IllegalStateException(clazz.getName() + " is not registered");
        return component;
    }
}
