package com.taltalio;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import me.clip.placeholderapi.PlaceholderAPI;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server, loaded from plugin.yml, as a player's commands would. */
class TaltaLioTest {
    static final String NO_PERMISSION = "[TaltaLio] You do not have permission to do that!";
    @TempDir
    File folder;
    Server server = new Server();
    World world = server.createWorld("world");
    Player steve = new Player(new Location(world, 0.5, 64, 0.5));

    @BeforeEach
    void start() throws Exception {
        steve.permissions.addAll(List.of("zxarenaset.admin", "zxarenaset.use"));
        server.loadPlugin(folder);
    }

    /** Runs a command line and answers the last message that its sender got. */
    String run(CommandSender sender, String line) {
        server.dispatchCommand(sender, line);
        return sender.messages.get(sender.messages.size() - 1);
    }

    String run(String line) {
        return run(steve, line);
    }

    /** Saves 0 64 0 to 3 66 3 as "box". */
    void saveBox() {
        run("taltalio pos1");
        steve.teleport(new Location(world, 3, 66, 3));
        run("taltalio pos2");
        run("taltalio save box");
    }

    String papi(String text) {
        return PlaceholderAPI.setPlaceholders(steve, text);
    }

    @Test
    void posOneAndPosTwoSelectWhatSaveStores() {
        assertEquals("[TaltaLio] Position 1 set to 0, 64, 0", run("taltalio pos1"));
        steve.teleport(new Location(world, 3.5, 66, -2.5));
        assertEquals("[TaltaLio] Position 2 set to 3, 66, -3", run("taltalio POS2"));
        assertEquals("[TaltaLio] Arena box saved with 48 blocks.", run("taltalio save box"));
        saveBox();
        assertEquals("7 box", papi("%taltalio_info_box_blocks% %taltalio_list%"));
    }

    @Test
    void resetPutsBackTheSavedBlocksInEitherMode() {
        world.getBlockAt(1, 65, 1).setType(STONE);
        saveBox();
        world.getBlockAt(1, 65, 1).setType(AIR);
        world.getBlockAt(4, 64, 4).setType(GLASS);
        assertTrue(run("taltalio reset box").endsWith("ms (normal)."));
        world.getBlockAt(3, 66, 3).setType(GLASS);
        assertTrue(run(new CommandSender(), "taltalio reset box EXTREME").endsWith("(EXTREME)."));
        assertEquals(List.of(STONE, GLASS, AIR), List.of(world.getBlockAt(1, 65, 1).getType(),
            world.getBlockAt(4, 64, 4).getType(), world.getBlockAt(3, 66, 3).getType()));
    }

    @Test
    void deleteRemovesTheArena() {
        saveBox();
        assertEquals("[TaltaLio] Arena box deleted.", run("taltalio delete box"));
        assertEquals("[TaltaLio] Arena box not found!", run("taltalio reset box"));
    }

    @Test
    void listShowsEveryArena() {
        assertEquals("[TaltaLio] No arenas found!", run("taltalio list"));
        saveBox();
        assertEquals("box - 48 blocks | Last Reset: Never (0ms)", run("taltalio list"));
    }

    @Test
    void setSpawnIsShownWithDotsInAnyLocale() {
        Locale.setDefault(Locale.GERMANY);
        saveBox();
        assertEquals("[TaltaLio] Spawn of arena box set.", run("taltalio setspawn box"));
        assertEquals("3.0, 66.0, 3.0", papi("%taltalio_info_box_spawn%"));
    }

    @Test
    void giveWandHandsOutTheNamedWand() {
        assertEquals("[TaltaLio] You received the selection wand.", run("taltalio givewand"));
        ItemStack wand = steve.getInventory().items.get(0);
        assertEquals(BLAZE_ROD, wand.getType());
        assertEquals(ChatColor.of("#FFD700") + "Arena Selection Wand", wand.getItemMeta().getDisplayName());
        assertEquals("§7Right Click: Set Position 2", wand.getItemMeta().getLore().get(1));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        Path config = folder.toPath().resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace("&6TaltaLio", "Arenas"));
        assertEquals("[Arenas] Configuration reloaded.", run("taltalio reload"));
    }

    @Test
    void versionComesFromPluginYml() {
        run("taltalio version");
        assertEquals("[TaltaLio] TaltaLio v1.0.0", steve.messages.get(0));
    }

    @Test
    void helpAnswersNoOrAnUnknownSubcommand() {
        run("taltalio");
        run("taltalio jump");
        assertEquals("/taltalio pos1 - Set first position", steve.messages.get(13));
    }

    @Test
    void placeholdersDescribeTheArenas() {
        saveBox();
        assertEquals("1 Never 0ms none", papi("%taltalio_count% %taltalio_info_box_last_reset% "
            + "%taltalio_info_box_reset_duration% %taltalio_info_box_mode%"));
        run("taltalio reset box");
        assertTrue(papi("%taltalio_info_box_name% %taltalio_info_box_world% %taltalio_info_box_region% "
            + "%taltalio_info_box_autoreset% %taltalio_info_box_autoreset_interval% %taltalio_info_box_mode% "
            + "%taltalio_info_box_last_reset% %taltalio_info_box_raw_reset_duration% %taltalio_info_box_raw_last_reset%")
            .matches("box world \\[0, 64, 0] - \\[3, 66, 3] Disabled 0 normal \\d+ms ago \\d+ 1\\d{12}"));
        String unknown = "%taltalio_info_box% %taltalio_info_box_raw% %taltalio_info_box_raw_x% %taltalio_info_box_x%";
        assertEquals("Arena not found " + unknown, papi("%taltalio_info_nope_name% " + unknown));
    }

    @Test
    void errorPathsAnswerAsTheCodeSays() {
        run("taltalio pos1");
        assertEquals("[TaltaLio] Select both positions in one world first!", run("taltalio save box"));
        assertEquals("[TaltaLio] Usage: /taltalio save <name>", run("taltalio save"));
        assertEquals("[TaltaLio] Invalid mode! Use normal or extreme.", run("taltalio reset box fast"));
        assertEquals("[TaltaLio] Arena box not found!", run("taltalio setspawn box"));
        assertEquals("[TaltaLio] Only players can use this command!", run(new CommandSender(), "taltalio givewand"));
        steve.permissions.remove("zxarenaset.admin");
        assertEquals(NO_PERMISSION, run("taltalio pos2"));
        assertEquals("[TaltaLio] Arena box not found!", run("taltalio reset box"));
        steve.permissions.clear();
        assertEquals(NO_PERMISSION, run("taltalio list"));
    }
}
