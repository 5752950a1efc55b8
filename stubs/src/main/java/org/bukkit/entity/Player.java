// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.permissions.Permission;

public class Player
{
    private final boolean op;
    private final List<String> nodes;

    public Player(boolean op, String... nodes)
    {
        this.op = op;
        this.nodes = List.of(nodes);
    }

    public boolean isOp()
    {
        return op;
    }

    // FALSE, the only default here, grants no one a node.
    public boolean hasPermission(Permission permission)
    {
        return nodes.contains(permission.getName());
    }
}
