/*
 * Recolours each chat message by prepending Minecraft formatting codes and then one colour code
 * before the message is sent on. For an operator, when the plugin's OP override is on, the allowed
 * colours and styles come from boolean keys under "OP" in the plugin configuration. For everyone
 * else they come from per-colour and per-style permissions, checked through hasPermission. The
 * handler builds a candidate colour list and a prefixed message in one pass, picks a colour, and
 * writes the result back into the event.
 */
package io.github.Calnodor.AutoChatColour.events;

import io.github.Calnodor.AutoChatColour.AutoChatColour;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class PlayerChat implements Listener
{
    /**
     * HIGHEST priority runs after listeners at lower priorities, so their cancellations are
     * already visible when this handler checks.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerChat(AsyncPlayerChatEvent event)
    {
        // A message that another listener cancelled is left untouched.
        if (event.isCancelled()) return;

        // The list gains one entry per allowed colour, in a fixed order from black to white, so it
        // holds between zero and sixteen colours.
        ArrayList<ChatColor> possibleColours = new ArrayList<ChatColor>();
        String message = event.getMessage();
        Player player = event.getPlayer();

        // The override applies only when both the configuration flag is set and the sender is an
        // operator; an operator without the flag falls through to the permission checks.
        if (AutoChatColour.isOPOverride() && player.isOp())
        {
            // A key missing from the configuration is read as false by getBoolean, so that colour
            // or style stays off.
            FileConfiguration cfg = AutoChatColour.getConfiguration();

            if (cfg.getBoolean("OP.colours.black")) possibleColours.add(ChatColor.BLACK);
            if (cfg.getBoolean("OP.colours.darkblue")) possibleColours.add(ChatColor.DARK_BLUE);
            if (cfg.getBoolean("OP.colours.darkgreen")) possibleColours.add(ChatColor.DARK_GREEN);
            if (cfg.getBoolean("OP.colours.darkaqua")) possibleColours.add(ChatColor.DARK_AQUA);
            if (cfg.getBoolean("OP.colours.darkred")) possibleColours.add(ChatColor.DARK_RED);
            if (cfg.getBoolean("OP.colours.darkpurple")) possibleColours.add(ChatColor.DARK_PURPLE);
            if (cfg.getBoolean("OP.colours.gold")) possibleColours.add(ChatColor.GOLD);
            if (cfg.getBoolean("OP.colours.gray")) possibleColours.add(ChatColor.GRAY);
            if (cfg.getBoolean("OP.colours.darkgray")) possibleColours.add(ChatColor.DARK_GRAY);
            if (cfg.getBoolean("OP.colours.blue")) possibleColours.add(ChatColor.BLUE);
            if (cfg.getBoolean("OP.colours.green")) possibleColours.add(ChatColor.GREEN);
            if (cfg.getBoolean("OP.colours.aqua")) possibleColours.add(ChatColor.AQUA);
            if (cfg.getBoolean("OP.colours.red")) possibleColours.add(ChatColor.RED);
            if (cfg.getBoolean("OP.colours.lightpurple")) possibleColours.add(ChatColor.LIGHT_PURPLE);
            if (cfg.getBoolean("OP.colours.yellow")) possibleColours.add(ChatColor.YELLOW);
            if (cfg.getBoolean("OP.colours.white")) possibleColours.add(ChatColor.WHITE);

            // Each style code is put in front of the previous ones, so with all four enabled the
            // prefix reads magic, italic, bold, underline, then the text.
            if (cfg.getBoolean("OP.formatting.underline")) message = ChatColor.UNDERLINE + message;
            if (cfg.getBoolean("OP.formatting.bold")) message = ChatColor.BOLD + message;
            if (cfg.getBoolean("OP.formatting.italic")) message = ChatColor.ITALIC + message;
            if (cfg.getBoolean("OP.formatting.magic")) message = ChatColor.MAGIC + message;
        }
        else
        {
            // Each colour needs its own permission, so a player can be given any subset of the
            // sixteen.
            if (hasPermission(player, "autochatcolour.black")) possibleColours.add(ChatColor.BLACK);
            if (hasPermission(player, "autochatcolour.darkblue")) possibleColours.add(ChatColor.DARK_BLUE);
            if (hasPermission(player, "autochatcolour.darkgreen")) possibleColours.add(ChatColor.DARK_GREEN);
            if (hasPermission(player, "autochatcolour.darkaqua")) possibleColours.add(ChatColor.DARK_AQUA);
            if (hasPermission(player, "autochatcolour.darkred")) possibleColours.add(ChatColor.DARK_RED);
            if (hasPermission(player, "autochatcolour.darkpurple")) possibleColours.add(ChatColor.DARK_PURPLE);
            if (hasPermission(player, "autochatcolour.gold")) possibleColours.add(ChatColor.GOLD);
            if (hasPermission(player, "autochatcolour.gray")) possibleColours.add(ChatColor.GRAY);
            if (hasPermission(player, "autochatcolour.darkgray")) possibleColours.add(ChatColor.DARK_GRAY);
            if (hasPermission(player, "autochatcolour.blue")) possibleColours.add(ChatColor.BLUE);
            if (hasPermission(player, "autochatcolour.green")) possibleColours.add(ChatColor.GREEN);
            if (hasPermission(player, "autochatcolour.aqua")) possibleColours.add(ChatColor.AQUA);
            if (hasPermission(player, "autochatcolour.red")) possibleColours.add(ChatColor.RED);
            if (hasPermission(player, "autochatcolour.lightpurple")) possibleColours.add(ChatColor.LIGHT_PURPLE);
            if (hasPermission(player, "autochatcolour.yellow")) possibleColours.add(ChatColor.YELLOW);
            if (hasPermission(player, "autochatcolour.white")) possibleColours.add(ChatColor.WHITE);

            if (hasPermission(player, "autochatcolour.underline")) message = ChatColor.UNDERLINE + message;
            if (hasPermission(player, "autochatcolour.bold")) message = ChatColor.BOLD + message;
            if (hasPermission(player, "autochatcolour.italic")) message = ChatColor.ITALIC + message;
            if (hasPermission(player, "autochatcolour.magic")) message = ChatColor.MAGIC + message;
        }

        // With no allowed colour, the message keeps only its style codes and the client's default
        // colour.
        if (possibleColours.size() == 1)
        {
            message = possibleColours.get(0) + message;
        }

        else if (possibleColours.size() > 1)
        {
            // The colour goes in front of the style codes, since a colour code after them would
            // clear them in Minecraft chat. nextInt(size) gives an index from 0 to size minus 1;
            // with three colours, each has one chance in three.
            message = possibleColours.get(new Random().nextInt(possibleColours.size())) + message;
        }

        // Only the message text changes here; the event's chat format is not touched.
        event.setMessage(message);
    }

    /**
     * The permission is built with a FALSE default, so a node that is not set explicitly is denied
     * to every player, operators included. Operators are therefore not granted every colour just
     * by being operators.
     */
    boolean hasPermission(Player player, String permission)
    {
        return player.hasPermission(new Permission(permission, PermissionDefault.FALSE));
    }
}
