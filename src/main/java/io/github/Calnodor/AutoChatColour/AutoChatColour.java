/*
 * Enables the plugin by saving the default config, loading it into a static field and registering
 * the PlayerChat listener; the static getters read that field, so they give nothing usable before
 * onEnable has run.
 */
package io.github.Calnodor.AutoChatColour;

import io.github.Calnodor.AutoChatColour.events.PlayerChat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoChatColour extends JavaPlugin
{
    // Static, as PlayerChat has no reference to the plugin.
    private static FileConfiguration configuration;

    @Override
    public void onEnable()
    {
        saveDefaultConfig();
        // Read only after saving, so a first start still finds a file to load.
        configuration = getConfig();
        getServer().getPluginManager().registerEvents(new PlayerChat(), this);
    }

    public static FileConfiguration getConfiguration()
    {
        return configuration;
    }

    public static boolean isOPOverride()
    {
        return configuration.getBoolean("OPOverride");
    }
}
