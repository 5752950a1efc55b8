// Stand-in for the Bukkit server.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public void enablePlugin(File jar, File pluginsFolder) throws Exception
    {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, String> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        // Only main and name are read from plugin.yml; Bukkit also requires a version.
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getConstructor().newInstance();
        plugin.enable(this, new File(pluginsFolder, description.get("name")));
    }

    // Arguments: the plugin jar, op or player, the message, then the nodes.
    public static void main(String[] args) throws Exception
    {
        Server server = new Server();
        server.enablePlugin(new File(args[0]), new File("plugins"));
        Player player = new Player(args[1].equals("op"), Arrays.copyOfRange(args, 3, args.length));
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, args[2]);
        server.getPluginManager().callEvent(event);
        System.out.println(event.getMessage());
    }
}
