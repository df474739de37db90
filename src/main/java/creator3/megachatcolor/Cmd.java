/*
 * Handles the chat color command for players only. With no arguments or "list", it sends a
 * clickable list of the colors the player has permission for. With "reset", "clear" or "off", it
 * clears the player's stored color. Any other input is treated as a style name or alias and looked
 * up in the style registry. The player's permission for that style is checked before the style is
 * stored through the plugin's static helpers.
 */
package creator3.megachatcolor;

import java.util.Locale;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Console support is not implemented yet.");
            return true;
        }
        Player player = (Player) sender;
        // A single "list" argument is matched case-insensitively; "list" combined with other words
        // falls through to the name lookup.
        if (args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("list"))) {
            displayAvailableStyles(player);
            return true;
        }
        if (args.length == 1 &&
                (args[0].equalsIgnoreCase("reset")
                        || args[0].equalsIgnoreCase("clear")
                        || args[0].equalsIgnoreCase("off"))) {
            Main.resetColor(player);
            sender.sendMessage(ChatColor.GRAY + "Your chat color has been " + ChatColor.WHITE + "reset");
            return true;
        }
        // The arguments are joined with single spaces so multi-word aliases resolve. For example,
        // "/chatcolor Dark Blue" becomes "dark blue", which matches the alias that dark("blue")
        // registers.
        StringBuilder b = new StringBuilder();
        for (String arg : args) {
            if (b.length() != 0)
                b.append(" ");
            b.append(arg);
        }
        String color = b.toString().toLowerCase(Locale.ENGLISH);
        // The lookup also accepts raw codes such as "1" or "&1", because the registry indexes
        // those forms too.
        ChatStyle style = ChatStyles.get(color);
        if (style == null) {
            tellError(sender, cmd, "Unknown color \"" + color + "\". Run \"" + ChatColor.GRAY + "/" + cmd.getName() + " list" + ChatColor.RED + "\" to view the colors available to you.");
            return true;
        }
        if (!Main.checkPermission(player, style)) {
            tellError(sender, cmd, "You don't have access to " + style.getBukkit() + ChatColor.ITALIC + style.getName());
            return true;
        }
        Main.setColor(player, style);
        sender.sendMessage(ChatColor.GRAY + "Your chat color has been set to " + style.getBukkit() + ChatColor.ITALIC + style.getName());
        return true;
    }

    /**
     * Sends the usage line, with its command placeholder filled in, before the red error text.
     */
    private static void tellError(CommandSender sender, Command cmd, String msg) {
        tellUsage(sender, cmd);
        sender.sendMessage(ChatColor.RED + msg);
    }

    private static void tellUsage(CommandSender sender, Command cmd) {
        sender.sendMessage(ChatColor.RED + cmd.getUsage().replace("<command>", cmd.getName()));
    }

    /**
     * Only color styles are listed, and each is shown in its own color. Clicking an entry runs the
     * command with the style's primary name, which goes back through onCommand and its permission
     * check.
     */
    private void displayAvailableStyles(Player player) {
        BaseComponent colors = new TextComponent("Available colors:\n");
        colors.setColor(net.md_5.bungee.api.ChatColor.GRAY);
        for (ChatStyle s : ChatStyles.getColorList()) {
            if (!Main.checkPermission(player, s))
                continue;
            BaseComponent color = new TextComponent(s.getName() + " ");
            color.setColor(s.getBungee());
            BaseComponent hoverText = new TextComponent("Click to set your chat color to ");
            hoverText.setColor(net.md_5.bungee.api.ChatColor.GRAY);
            // The copy is taken before the click and hover events are attached, so the hover text
            // shows the colored name without carrying those events itself.
            hoverText.addExtra(color.duplicate());
            color.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/chatcolor " + s.getName()));
            color.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new BaseComponent[] { hoverText }));
            colors.addExtra(color);
        }
        // No extra component is added when the player lacks permission for every color, so the
        // missing extra list marks that case.
        if (colors.getExtra() != null) {
            colors.addExtra("\nAs a side note, the colors are all clickable.");
            player.spigot().sendMessage(colors);
        } else
            player.sendMessage(ChatColor.RED + "You don't have access to change your chat color.");
    }
}
