/*
 * Describes one chat style: its single-character code, a display name, lookup aliases, and the
 * matching BungeeCord and Bukkit color constants. Instances are immutable holders, built once per
 * code by the style registry and shared by every player who uses that style.
 */
package creator3.megachatcolor;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

public final class ChatStyle {
    private final char code;
    private final String name;
    private final List<String> aliases;

    private final ChatColor bungee;
    private final org.bukkit.ChatColor bukkit;

    /**
     * Looks up both color constants from the same code character, so the code must be one that
     * both getByChar calls resolve.
     */
    public ChatStyle(char code, String name, List<String> aliases) {
        this(code, name, aliases, ChatColor.getByChar(code), org.bukkit.ChatColor.getByChar(code));
    }

    /**
     * Both checks delegate to the Bukkit constant, so they depend on that constant having been
     * resolved.
     */
    public boolean isColor() {
        return bukkit.isColor();
    }

    public boolean isFormat() {
        return bukkit.isFormat();
    }

    public char getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public ChatColor getBungee() {
        return bungee;
    }

    public org.bukkit.ChatColor getBukkit() {
        return bukkit;
    }

    public ChatStyle(char code, String name, List<String> aliases, ChatColor bungee, org.bukkit.ChatColor bukkit) {
        this.code = code;
        this.name = name;
        this.aliases = aliases;
        this.bungee = bungee;
        this.bukkit = bukkit;
    }
}
