package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's plugin.yml reader: name, version, main class and the commands with their
 * settings (aliases among them).
 */
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream yml) {
        Map<String, Object> map = (Map<String, Object>) new Yaml().load(yml);
        // A missing name, version or main becomes the text "null" here, where Bukkit's reader
        // throws InvalidDescriptionException.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
        Map<String, Map<String, Object>> cmds = new LinkedHashMap<String, Map<String, Object>>();
        Object declared = map.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) declared).entrySet()) {
                Map<String, Object> settings = e.getValue() instanceof Map ? (Map<String, Object>) e.getValue()
                        : Collections.<String, Object>emptyMap();
                cmds.put(e.getKey(), settings);
            }
        }
        commands = cmds;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
