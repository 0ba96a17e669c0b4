// Minecraft server stand-in and console: its main thread runs the lines and, between them, the tasks.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import me.clip.placeholderapi.PlaceholderAPI;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final JavaPlugin plugin;
    public final World world = new World("world");
    public final Player steve = new Player(new Location(world, 0.5, 64, 0.5));

    // Loads the plug-in as a server does, from plugin.yml.
    public Server(File dataFolder) throws ReflectiveOperationException {
        Bukkit.server = this;
        steve.permissions.addAll(List.of("zxarenaset.admin", "zxarenaset.use"));
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(yml), dataFolder);
        ((Map<String, Object>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
        // onLoad is never called, though a Bukkit server calls it before onEnable.
        plugin.onEnable();
    }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public Command getCommand(String name) { return commands.get(name); }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    /**
     * Only onDisable; Bukkit also cancels the plug-in's tasks and unregisters its listeners.
     */
    public void shutdown() { plugin.onDisable(); }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins/TaltaLio"));
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) lines.add(Optional.of(in.nextLine()));
            lines.add(Optional.empty());
        }).start();
        for (Optional<String> next; (next = lines.poll(50, TimeUnit.MILLISECONDS)) == null || next.isPresent(); ) {
            server.scheduler.runDueTasks();
            if (next != null) server.console(next.get().trim());
        }
        server.shutdown();
    }

    public void console(String line) {
        String[] w = line.split(" +");
        try {
            switch (w[0]) {
                case "console" -> dispatch(new CommandSender(), line.substring(8));
                case "tp" -> steve.teleport(at(w));
                case "setblock" -> at(w).getBlock().setType(Material.valueOf(w[4]));
                case "getblock" -> System.out.println(at(w).getBlock().getType());
                case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(steve, line.substring(5)));
                case "perm" -> {
                    if (Boolean.parseBoolean(w[2])) steve.permissions.add(w[1]);
                    else steve.permissions.remove(w[1]);
                }
                case "inventory" -> steve.getInventory().items.forEach(item -> System.out.println(ChatColor.stripColor(
                    item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore())));
                case "left", "right" -> {
                    Block block = at(w).getBlock();
                    List<ItemStack> items = steve.getInventory().items;
                    PlayerInteractEvent event = new PlayerInteractEvent(steve, Action.valueOf(w[0].toUpperCase()
                        + "_CLICK_BLOCK"), items.isEmpty() ? null : items.get(0), block);
                    pluginManager.callEvent(event);
                    // A left click that nothing cancels breaks the block.
                    if (!event.isCancelled() && w[0].equals("left")) block.setType(Material.AIR);
                }
                default -> dispatch(steve, line);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private Location at(String[] w) {
        return new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" +");
        Command command = commands.get(words[0].toLowerCase());
        // Unlike Bukkit, an unknown command throws NullPointerException, printed by console, and a
        // false return shows no usage.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
