// Stand-in for EssentialsX's User: one player's data.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

public class User {
    private final Map<String, Object> config = new HashMap<>();

    public void setConfigProperty(String key, Object value) {
        if (value == null)
            config.remove(key);
        else
            config.put(key, value);
    }

    public Map<String, Object> getConfigMap() {
        return config;
    }
}
