/*
 * Drives the chat color plug-in through one stub server that all tests share, by feeding it
 * scripted lines such as "join Ann", "perm Ann <node>", "Ann: /chatcolor" or "Ann: hi" and
 * checking what gets printed. Players and their permissions persist across tests, so each test
 * uses its own player name. Chat appears as "<name> text", with the color code in front of the
 * text. Messages sent to a player appear as "[name] text".
 */
package creator3.megachatcolor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatColorTest {
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    static File plugins;
    static Server server;

    static {
        // Sends standard output into out for the whole JVM, since the stub prints chat and player
        // messages with System.out. AdminConfigTest gets this too, because calling run initializes
        // this class.
        System.setOut(new PrintStream(out, true));
    }

    @BeforeAll
    static void enable() throws Exception {
        server = new Server(plugins);
        server.enable();
    }

    /**
     * Clears the buffer first, so the result holds only what these lines printed, in order.
     */
    static String run(Server server, String... lines) throws Exception {
        out.reset();
        for (String line : lines)
            server.run(line);
        return out.toString();
    }

    @Test
    void enableWritesConfigAndRegistersPermissions() {
        assertTrue(new File(plugins, "MegaChatColor/config.yml").exists());
        assertNotNull(Bukkit.getPluginManager().getPermission("megachatcolor.color.f"));
    }

    @Test
    void listShowsPermittedColors() throws Exception {
        assertTrue(run(server, "join Ann", "Ann: /chatcolor").contains("You don't have access to change your chat color."));
        assertTrue(run(server, "perm Ann megachatcolor.color.a", "Ann: /chatcolor list").contains("colors:\n§agreen §7\n"));
    }

    @Test
    void setTakesNamesAliasesAndCodes() throws Exception {
        run(server, "join Bob", "perm Bob megachatcolor.color.a", "perm Bob megachatcolor.color.1");
        // The stub splits commands on spaces, so "Dark Blue" arrives as two arguments, and the
        // reply names the color in lower case.
        assertTrue(run(server, "Bob: /chatcolor Dark Blue", "Bob: x").endsWith("set to §1§odark blue\n<Bob> §1x\n"));
        assertTrue(run(server, "Bob: /chatcolor LIME", "Bob: /chatcolor 1", "Bob: x", "Bob: /chatcolor &A", "Bob: x")
                .matches("(?s).*green\n.*§1x\n.*§ax\n"));
    }

    @Test
    void unknownOrForbiddenColorGetsUsageAndKeepsColor() throws Exception {
        String out = run(server, "join Cy", "perm Cy megachatcolor.color.a", "Cy: /chatcolor a", "Cy: /chatcolor no pe", "Cy: /chatcolor red", "Cy: x");
        String usage = "[Cy] §c/chatcolor [list|reset|<color>]\n[Cy] §c";
        assertTrue(out.contains(usage + "Unknown color \"no pe\""));
        assertTrue(out.endsWith(usage + "You don't have access to §c§ored\n<Cy> §ax\n"));
    }

    @Test
    void colorSurvivesRejoinUntilReset() throws Exception {
        run(server, "join Dan", "perm Dan megachatcolor.color.c", "Dan: /chatcolor c", "quit Dan");
        // On quit the plug-in drops the player from its in-memory map, yet the next block shows
        // code c coming back on rejoin.
        assertNull(Main.playerStyles.get(server.player("Dan").getUniqueId()));
        // Without (?s), each .* stays within one line, so exactly one line, the reply to "off",
        // sits between x and y.
        assertTrue(run(server, "join Dan", "Dan: x", "Dan: /chatcolor off", "Dan: y", "quit Dan", "join Dan", "Dan: z")
                .matches("<Dan> §cx\n.*\n<Dan> y\n<Dan> z\n"));
    }

    @Test
    void consoleIsNotSupported() throws Exception {
        assertEquals("Console support is not implemented yet.\n", run(server, "/chatcolor"));
    }
}
