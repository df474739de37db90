// Stand-in for Bukkit's ConfigurationSection.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
    private final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * A missing path wraps null here, whereas Bukkit returns null.
     */
    public ConfigurationSection getConfigurationSection(String path) {
        return new ConfigurationSection((Map<String, Object>) values.get(path));
    }

    public String getString(String path) {
        return (String) values.get(path);
    }

    public List<String> getStringList(String path) {
        return (List<String>) values.getOrDefault(path, List.of());
    }
}
