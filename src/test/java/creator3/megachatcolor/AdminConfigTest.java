/*
 * Checks two start-up behaviors of the chat color plug-in on the stub server. A color stored in an
 * online player's Essentials data before the plug-in is enabled is applied to that player's chat.
 * Color names and aliases come from the admin's config.yml rather than from the built-in one.
 */
package creator3.megachatcolor;

import static creator3.megachatcolor.ChatColorTest.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminConfigTest {
    static Server server;

    @BeforeAll
    static void enable(@TempDir File plugins) throws Exception {
        File config = new File(plugins, "MegaChatColor/config.yml");
        config.getParentFile().mkdir();
        // The file is written before enable, so saveDefaultConfig finds it and keeps it. The edit
        // renames red to Crimson and puts Ruby at the front of its alias list.
        Files.writeString(config.toPath(), Files.readString(Path.of("src/main/resources/config.yml")).replace("red, aliases: [", "Crimson, aliases: [Ruby"));
        server = new Server(plugins);
        server.run("join Eve");
        ((Essentials) Bukkit.getPluginManager().getPlugin("Essentials")).getUser(server.player("Eve")).setConfigProperty("megachatcolor", "b");
        server.enable();
    }

    @Test
    void enableRestoresColorOfPlayersOnline() throws Exception {
        assertTrue(run(server, "Eve: hi").contains("§bhi"));
    }

    @Test
    void configNamesAreWhatPlayersTypeAndSee() throws Exception {
        String out = run(server, "join Fay", "perm Fay megachatcolor.color.c", "Fay: /chatcolor", "Fay: /chatcolor Ruby");
        assertTrue(out.contains("§cCrimson §7") && out.endsWith("set to §c§oCrimson\n"));
    }
}
