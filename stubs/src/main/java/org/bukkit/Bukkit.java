// Stand-in for Bukkit's static access to the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Collection<Player> getOnlinePlayers() {
        return server.online.values();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}
