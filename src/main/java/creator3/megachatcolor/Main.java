/*
 * Runs the plugin: loads styles from the config, registers one permission per style, installs the
 * command executor, and listens for chat, join and quit events. Each player's chosen style is
 * cached in memory by UUID and saved in their Essentials user config as the style's code
 * character. On join, or on enable for players already online, that code is read back and resolved
 * through the style registry. On quit, only the cache entry is dropped. Chat messages from players
 * with a cached style are prefixed with that style's color code.
 */
package creator3.megachatcolor;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * A concurrent map is used because the chat handler runs asynchronously while join, quit and
     * command handling update the map.
     */
    static Map<UUID, ChatStyle> playerStyles = new ConcurrentHashMap<>();
    static Essentials ess;
    private static final String CONFIG_KEY = "megachatcolor";

    @Override
    public void onEnable() {
        // The default config must be written before it is read, and styles must be loaded before
        // permissions are registered from the combined list.
        saveDefaultConfig();
        ChatStyles.load(getConfig());
        registerPermissions();
        getCommand("chatcolor").setExecutor(new Cmd());
        getServer().getPluginManager().registerEvents(this, this);
        ess = (Essentials) getServer().getPluginManager().getPlugin("Essentials");
        // The Essentials reference is fetched before this loop because loadColor reads it to
        // restore colors for players who are already online.
        for (Player player : Bukkit.getOnlinePlayers())
            loadColor(player);
    }

    /**
     * High priority runs after lower-priority chat listeners; cancelled messages are skipped.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent event) {
        ChatStyle style = playerStyles.get(event.getPlayer().getUniqueId());
        if (style != null)
            event.setMessage(style.getBukkit() + event.getMessage());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        playerStyles.remove(event.getPlayer().getUniqueId());
    }

    public static void resetColor(Player player) {
        playerStyles.remove(player.getUniqueId());
        saveColor(player, null);
    }

    public static void setColor(Player player, ChatStyle style) {
        playerStyles.put(player.getUniqueId(), style);
        // Persists only the code character, for example "c", which ChatStyles.get later resolves
        // through its bare-code key.
        saveColor(player, style.getCode() + "");
    }

    private static void saveColor(Player player, @Nullable String code) {
        User user = ess.getUser(player);
        user.setConfigProperty(CONFIG_KEY, code);
    }

    private void loadColor(Player player) {
        User user = ess.getUser(player);
        // A player with no saved value keeps no cache entry, so their chat is left unchanged.
        String code = (String) user.getConfigMap().get(CONFIG_KEY);
        if (code != null)
            playerStyles.put(player.getUniqueId(), ChatStyles.get(code));
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        loadColor(event.getPlayer());
    }

    public static boolean checkPermission(Player player, ChatStyle style) {
        return player.hasPermission(getPermission(style));
    }

    private static String getPermission(ChatStyle style) {
        // For example, code 'a' is a color, so its permission becomes "megachatcolor.color.a".
        return getPermission((style.isColor() ? "color." : "format.") + style.getCode());
    }

    private static String getPermission(String perm) {
        return "megachatcolor." + perm;
    }

    private void registerPermissions() {
        PluginManager pm = Bukkit.getPluginManager();
        for (ChatStyle style : ChatStyles.getCombinedList()) {
            String perm = getPermission(style);
            // Finding the first style's permission already present is taken to mean all of them
            // were registered by an earlier enable, so the loop stops instead of adding
            // duplicates.
            if (pm.getPermission(perm) != null) {
                getLogger().info("The color permissions appear to have been registered already. This is normal if you've reloaded the plugin.");
                break;
            }
            pm.addPermission(new Permission(perm));
        }
    }
}
