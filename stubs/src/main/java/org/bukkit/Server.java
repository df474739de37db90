// Stand-in for the Minecraft server: runs the plug-in on lines read from standard input.
package org.bukkit;

import com.earth2me.essentials.Essentials;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> online = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final File pluginsFolder;
    private JavaPlugin plugin;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new Server becomes the one Bukkit hands out, unlike Bukkit, whose setServer refuses
        // to replace an existing server.
        Bukkit.server = this;
        pluginManager.enablePlugin("Essentials", new Essentials());
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
            server.run(line);
    }

    @SuppressWarnings("unchecked")
    public void enable() throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) yml.get("name");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), (Map<String, Map<String, String>>) yml.get("commands"));
        pluginManager.enablePlugin(name, plugin);
    }

    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 3);
        if (line.startsWith("/"))
            command(System.out::println, line);
        else if (words[0].equals("join")) {
            online.put(words[1], player(words[1]));
            pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
        } else if (words[0].equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
            online.remove(words[1]);
        } else if (words[0].equals("perm"))
            player(words[1]).addPermission(words[2]);
        else {
            String name = line.substring(0, line.indexOf(": "));
            String text = line.substring(name.length() + 2);
            if (text.startsWith("/"))
                command(player(name), text);
            else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(name), text);
                pluginManager.callEvent(event);
                System.out.println("<" + name + "> " + event.getMessage());
            }
        }
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
