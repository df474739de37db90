/*
 * Keeps a static registry of chat styles that is filled from the plugin configuration and then
 * queried by commands, permission setup and chat handling. load must run before get or any list
 * getter, because all lookups read the shared static collections. Each code's display name and
 * extra aliases come from a configuration section keyed by that code. The built-in dark and light
 * alias variants are added on top of these. Every style is indexed in one map under its raw code,
 * several prefixed forms, its name and all its aliases.
 */
package creator3.megachatcolor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

@SuppressWarnings("SameParameterValue")
public final class ChatStyles {

    /**
     * Keys are lowercase strings; a later registration that produces the same key replaces the
     * earlier style.
     */
    private static Map<String, ChatStyle> map = new HashMap<>();
    private static List<ChatStyle> combinedList = new ArrayList<>();
    private static List<ChatStyle> colorList = new ArrayList<>();
    private static List<ChatStyle> formatList = new ArrayList<>();
    private static FileConfiguration config;

    /**
     * Registers exactly the sixteen codes 0-9 and a-f, which are all colors, so under this method
     * formatList stays empty.
     */
    public static void load(FileConfiguration config) {
        ChatStyles.config = config;

        register('0');
        register('1', dark("blue"));
        register('2', dark("green"));
        register('3', dark("aqua"));
        register('4', dark("red"));
        register('5', dark("purple"));
        register('6', dark("yellow"));
        register('7', light("gray"), light("grey"), list("grey"));
        register('8', dark("gray"), dark("grey"));
        register('9');
        register('a', light("green"));
        register('b', light("aqua"));
        register('c', light("red"));
        register('d', light("purple"));
        register('e');
        register('f');
    }

    /**
     * Requires a configuration section named after the code character with a "name" string; its
     * "aliases" list is appended to the given list.
     */
    private static void register(char code, List<String> aliases) {
        String mcName = ChatColor.getByChar(code).name().toLowerCase(Locale.ENGLISH);
        ConfigurationSection colorOptions = config.getConfigurationSection("" + code);
        String primaryName = colorOptions.getString("name");
        aliases.addAll(colorOptions.getStringList("aliases"));
        // The platform's lowercase name is added as an alias only when it is neither an alias
        // already nor the primary name. For example, code '1' resolves to "dark_blue", which
        // dark("blue") already supplies, so it is not added twice.
        if (!aliases.contains(mcName) && !primaryName.equals(mcName))
            aliases.add(mcName);

        ChatStyle style = new ChatStyle(code, primaryName, aliases);
        combinedList.add(style);
        (style.isColor() ? colorList : formatList).add(style);
        // The code can be looked up bare, after an ampersand, or after the section-sign color
        // character, so "1", "&1" and the section-sign form all resolve to the same style.
        map.put("" + code, style);
        map.put("&" + code, style);
        map.put(ChatColor.COLOR_CHAR + "" + code, style);
        map.put(style.getName().toLowerCase(Locale.ENGLISH), style);
        for (String alias : style.getAliases())
            map.put(alias.toLowerCase(Locale.ENGLISH), style);
    }

    public static ChatStyle get(String code) {
        return map.get(code);
    }

    private static void register(char code) {
        register(code, new ArrayList<>());
    }

    /**
     * Merges several alias lists into one new list before delegating, so the lists built by dark,
     * light and list are never shared between styles.
     */
    @SafeVarargs @SuppressWarnings({"rawtypes", "unchecked"})
    private static void register(char code, List<String>... aliases) {
        List<String> combinedAliases = new ArrayList<>();
        for (List l : aliases)
            combinedAliases.addAll(l);
        register(code, combinedAliases);
    }


    private static List<String> dark(String name) {
        return list("dark" + name, "d" + name, "dark_" + name, "dark " + name);
    }

    private static <T> List<T> list(T... list) {
        return new ArrayList<>(Arrays.asList(list));
    }

    private static List<String> light(String name) {
        return list("light" + name, "l" + name, "light_" + name, "light " + name);
    }

    public static List<ChatStyle> getCombinedList() {
        return combinedList;
    }

    public static List<ChatStyle> getColorList() {
        return colorList;
    }

    public static List<ChatStyle> getFormatList() {
        return formatList;
    }

}
