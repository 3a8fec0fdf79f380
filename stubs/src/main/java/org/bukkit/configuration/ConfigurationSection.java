// Stand-in for Bukkit's ConfigurationSection: a view of nested maps, addressed by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values;

    protected ConfigurationSection(final Map<String, Object> values) {
        this.values = values;
    }

    public Object get(final String path) {
        final int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        final ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? null : section.get(path.substring(dot + 1));
    }

    public void set(final String path, final Object value) {
        final int dot = path.indexOf('.');
        if (dot >= 0) {
            final String head = path.substring(0, dot);
            (isConfigurationSection(head) ? getConfigurationSection(head) : createSection(head)).set(path.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    /**
     * This stub ignores deep and returns the live keys of this level; Bukkit returns a new set,
     * with nested paths when deep is true.
     */
    public Set<String> getKeys(final boolean deep) {
        return values.keySet();
    }

    public boolean isConfigurationSection(final String path) {
        return get(path) instanceof Map;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(final String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    public ConfigurationSection createSection(final String path) {
        set(path, new LinkedHashMap<String, Object>());
        return getConfigurationSection(path);
    }

    public boolean getBoolean(final String path) {
        return get(path) instanceof Boolean value && value;
    }

    public String getString(final String path) {
        final Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(final String path, final int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public long getLong(final String path) {
        return getLong(path, 0);
    }

    public long getLong(final String path, final long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    public double getDouble(final String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public List<Long> getLongList(final String path) {
        final List<Long> list = new ArrayList<>();
        // This stub keeps only number entries, whereas Bukkit also parses string entries.
        if (get(path) instanceof List<?> values) {
            values.stream().filter(Number.class::isInstance).forEach(value -> list.add(((Number) value).longValue()));
        }
        return list;
    }
}
