// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Map<String, Permission> permissions = new HashMap<>();
    private final Map<Method, Listener> handlers = new HashMap<>();

    public void enablePlugin(String name, JavaPlugin plugin) {
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Permission getPermission(String name) {
        return permissions.get(name);
    }

    /**
     * A duplicate name replaces the old entry here, whereas Bukkit throws.
     */
    public void addPermission(Permission permission) {
        permissions.put(permission.getName(), permission);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.put(method, listener);
    }

    /**
     * Runs handlers in hash order and ignores priority, unlike Bukkit, which calls them in
     * priority order.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet())
            if (handler.getKey().getParameterTypes()[0] == event.getClass())
                handler.getKey().invoke(handler.getValue(), event);
    }
}
