// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
    private Server server;
    private File dataFolder;

    public abstract void onEnable();

    public void enable(Server server, File dataFolder)
    {
        this.server = server;
        this.dataFolder = dataFolder;
        onEnable();
    }

    public Server getServer()
    {
        return server;
    }

    // Keeps a config.yml already in the data folder.
    public void saveDefaultConfig()
    {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
        {
            Files.copy(in, file.toPath());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig()
    {
        // Rereads the file on every call; Bukkit loads it once and returns the same object.
        return new FileConfiguration(new File(dataFolder, "config.yml"));
    }
}
