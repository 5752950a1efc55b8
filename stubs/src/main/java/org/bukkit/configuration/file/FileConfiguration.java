// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    private final Object values;

    public FileConfiguration(File file)
    {
        try (Reader reader = new FileReader(file))
        {
            values = new Yaml().load(reader);
        }
        catch (IOException e)
        {
            // A missing file throws here; Bukkit's YamlConfiguration.loadConfiguration logs it and
            // gives an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    // A dotted path such as OP.colours.red; a missing key reads false.
    public boolean getBoolean(String path)
    {
        Object value = values;
        for (String key : path.split("\\."))
        {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return Boolean.TRUE.equals(value);
    }
}
