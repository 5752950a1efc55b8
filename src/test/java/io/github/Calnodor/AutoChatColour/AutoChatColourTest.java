/*
 * Drives the real plugin through the stub server: each test builds a server on its first chat from
 * the compiled classes, then fires chat events and checks the rewritten message, the saved config
 * file and the OP override.
 */
package io.github.Calnodor.AutoChatColour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoChatColourTest
{
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private Server server;

    // The first chat enables the plugin, as a server enables its jar.
    private String chat(boolean cancelled, boolean op, String... nodes) throws Exception
    {
        // JUnit makes a new instance for each test, so each test gets a fresh server and plugin
        // folder.
        if (server == null)
        {
            server = new Server();
            server.enablePlugin(new File("target/classes"), plugins.getRoot());
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(new Player(op, nodes), "hi");
        event.setCancelled(cancelled);
        server.getPluginManager().callEvent(event);
        return event.getMessage();
    }

    @Test
    public void startSavesConfigAndNodesGiveColourAheadOfFormats() throws Exception
    {
        // The nodes are given out of order; the expected string fixes colour first, then magic,
        // italic, bold and underline.
        assertEquals("§c§k§o§l§nhi", chat(false, false, "autochatcolour.red", "autochatcolour.underline",
            "autochatcolour.bold", "autochatcolour.italic", "autochatcolour.magic"));
        assertTrue(new File(plugins.getRoot(), "AutoChatColour/config.yml").isFile());
        // With no nodes, a player or an op under the saved default config gets the text unchanged.
        assertEquals("hi", chat(false, false));
        assertEquals("hi", chat(false, true));
        // A cancelled event is left untouched even when the player holds a node.
        assertEquals("hi", chat(true, false, "autochatcolour.red"));
    }

    @Test
    public void twoColourNodesGiveEachOfTheTwo() throws Exception
    {
        Set<String> seen = new HashSet<>();
        // A hundred chats so that both colours turn up; the set must hold exactly those two.
        for (int i = 0; i < 100; i++) seen.add(chat(false, false, "autochatcolour.blue", "autochatcolour.green"));
        assertEquals(Set.of("§9hi", "§ahi"), seen);
    }

    @Test
    public void opOverrideTakesTheOPSectionAndIgnoresNodes() throws Exception
    {
        // Written before the first chat, so saveDefaultConfig keeps it.
        File config = new File(plugins.newFolder("AutoChatColour"), "config.yml");
        Files.writeString(config.toPath(), "OPOverride: true\nOP:\n  colours:\n    gold: true\n  formatting:\n    bold: true\n");
        assertEquals("§6§lhi", chat(false, true, "autochatcolour.red"));
        assertEquals("§chi", chat(false, false, "autochatcolour.red"));
    }
}
