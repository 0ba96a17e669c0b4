// Stand-in for the Minecraft server: worlds, the plug-in that plugin.yml names, its commands, and
// the console that the README's run command starts.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import me.clip.placeholderapi.PlaceholderAPI;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    public Server() { Bukkit.server = this; }

    public World createWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
    public World getWorld(String name) { return worlds.get(name); }
    public Command getCommand(String name) { return commands.get(name); }
    public PluginManager getPluginManager() { return pluginManager; }

    /** Reads plugin.yml, creates its main class, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public void loadPlugin(File dataFolder) throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(yml), dataFolder);
        ((Map<String, Object>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        plugin.onEnable();
    }

    public void shutdown() { plugin.onDisable(); }

    /** Runs a command line, without its slash, through its command's executor. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) sender.sendMessage("Unknown command.");
        else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        World world = server.createWorld("world");
        Player steve = new Player(new Location(world, 0.5, 64, 0.5));
        steve.permissions.addAll(List.of("zxarenaset.admin", "zxarenaset.use"));
        server.loadPlugin(new File("plugins/TaltaLio"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine().trim();
            String[] w = line.split(" +");
            try {
                switch (w[0]) {
                    case "console" -> server.dispatchCommand(new CommandSender(), line.substring(line.indexOf('/') + 1));
                    case "tp" -> steve.teleport(new Location(world, Double.parseDouble(w[1]),
                        Double.parseDouble(w[2]), Double.parseDouble(w[3])));
                    case "setblock" -> block(world, w).setType(Material.valueOf(w[4]));
                    case "getblock" -> System.out.println(block(world, w).getType());
                    case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(steve, line.substring(5)));
                    case "perm" -> {
                        if (Boolean.parseBoolean(w[2])) steve.permissions.add(w[1]);
                        else steve.permissions.remove(w[1]);
                    }
                    case "inventory" -> steve.getInventory().items.forEach(item -> System.out.println(ChatColor.stripColor(
                        item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore())));
                    default -> server.dispatchCommand(steve, line.substring(1));
                }
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        server.shutdown();
    }

    private static org.bukkit.block.Block block(World world, String[] w) {
        return world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }
}
