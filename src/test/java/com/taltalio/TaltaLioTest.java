/*
 * Drives the plug-in end to end through the Server console. Each test gets a fresh server and data
 * folder and sends lines such as /taltalio commands, tp, setblock, papi or wand clicks. It then
 * compares the captured standard output. The player starts at block 0 64 0 and holds both plug-in
 * permissions.
 */
package com.taltalio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Feeds lines to the stand-in server's console. */
class TaltaLioTest {
    /**
     * Selects from block 0 64 0 to block 3 66 3 and saves it as box: 4 by 3 by 4, 48 blocks.
     */
    static final String BOX = "/taltalio pos1\ntp 3 66 3\n/taltalio pos2\n/taltalio save box\n";
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        server = new Server(folder);
    }

    /** Answers what the lines print, without the prefix, with "N" for each time in ms. */
    String console(String lines) {
        out.reset();
        lines.lines().forEach(server::console);
        // Example: "[TaltaLio] Arena box reset in 3ms (normal)." becomes "Arena box reset in Nms
        // (normal)."
        return out.toString().replace("[TaltaLio] ", "").replaceAll("\\d+ms", "Nms");
    }

    /** Prints the keys' %taltalio_info_box_<key>% placeholders. */
    String info(String keys) {
        return console("papi " + keys.replaceAll("\\S+", "%taltalio_info_box_$0%"));
    }

    String reloadWith(String from, String to) throws IOException {
        Path config = folder.toPath().resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
        return console("/taltalio reload");
    }

    @Test
    void posOneAndPosTwoSelectWhatSaveStores() {
        // tp 3.5 66 -2.5 floors to block 3, 66, -3, and the upper-case POS2 still matches.
        assertEquals("Position 1 set to 0, 64, 0\nPosition 2 set to 3, 66, -3\nArena box saved with 48 blocks.\n",
            console("/taltalio pos1\ntp 3.5 66 -2.5\n/taltalio POS2\n/taltalio save box"));
    }

    @Test
    void resetPutsBackTheSavedBlocksInEitherMode() {
        // The snapshot holds STONE at 1 65 1. Block 4 64 4 lies outside the box, so the GLASS
        // there must survive the reset.
        console("setblock 1 65 1 STONE\n" + BOX + "setblock 1 65 1 AIR\nsetblock 4 64 4 GLASS");
        // A normal reset restores STONE; EXTREME puts AIR back at 3 66 3.
        assertEquals("Arena box reset in Nms (normal).\nSTONE\nGLASS\nArena box reset in Nms (EXTREME).\nAIR\n",
            console("/taltalio reset box\ngetblock 1 65 1\ngetblock 4 64 4\nsetblock 3 66 3 GLASS\n"
                + "console /taltalio reset box EXTREME\ngetblock 3 66 3"));
    }

    @Test
    void listShowsTheArenasAndDeleteRemovesThem() {
        // An arena that was never reset shows Never and a 0ms duration.
        assertTrue(console(BOX + "/taltalio list\n/taltalio delete box\n/taltalio list\n/taltalio reset box").endsWith(
            "Arena List:\nbox - 48 blocks | Last Reset: Never (Nms)\nArena box deleted.\nNo arenas found!\nArena box not found!\n"));
    }

    @Test
    void setSpawnIsShownWithDotsInAnyLocale() {
        // German formatting would write 1,5; the spawn text must still use dots.
        Locale.setDefault(Locale.GERMANY);
        assertTrue(console(BOX + "tp 1.5 70 -2\n/taltalio setspawn box\npapi %taltalio_info_box_spawn%")
            .endsWith("Spawn of arena box set.\n1.5, 70.0, -2.0\n"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws IOException {
        assertEquals("[Arenas] Configuration reloaded.\n", reloadWith("&6TaltaLio", "Arenas"));
    }

    @Test
    void versionAndHelp() {
        assertTrue(console("/taltalio version").startsWith("TaltaLio v1.0.0\n"));
        assertTrue(console("/taltalio").contains("\n/taltalio pos1 - Set first position\n"));
    }

    @Test
    void placeholdersDescribeTheArenas() {
        assertTrue(console(BOX + "papi %taltalio_count% %taltalio_list% %taltalio_info_box_mode%").endsWith("\n1 box none\n"));
        console("/taltalio reset box");
        // After one reset, spawn is unset, auto-reset is off with interval 300, and the raw time
        // is a 13-digit millisecond timestamp.
        assertTrue(info("name world blocks region spawn autoreset autoreset_interval mode last_reset reset_duration "
            + "raw_reset_duration raw_last_reset").matches(
            "box world 48 \\[0, 64, 0] - \\[3, 66, 3] Not set Disabled 300 normal Nms ago Nms \\d+ 1\\d{12}\n"));
        // An unknown arena answers a message, while unknown keys leave the placeholder text as it
        // was.
        assertEquals("Arena not found %taltalio_info_box_raw% %taltalio_info_box_x%\n",
            console("papi %taltalio_info_x_name% %taltalio_info_box_raw% %taltalio_info_box_x%"));
    }

    @Test
    void errorPathsAnswerAsTheCodeSays() {
        console("/taltalio pos1");
        assertEquals("""
            Select both positions in one world first!
            Usage: /taltalio save <name>
            Invalid mode! Use normal or extreme.
            Arena box not found!
            Only players can use this command!
            You do not have permission to do that!
            Arena box not found!
            """, console("/taltalio save box\n/taltalio save\n/taltalio reset box fast\n/taltalio setspawn box\n"
            + "console /taltalio givewand\nperm zxarenaset.admin false\n/taltalio pos2\n/taltalio reset box"));
    }

    @Test
    void arenasSurviveARestart() throws Exception {
        // Setspawn and a reset make spawn and raw_last_reset differ from their defaults before the
        // restart.
        console("setblock 1 65 1 STONE\n" + BOX + "/taltalio setspawn box\n/taltalio reset box");
        String before = info("blocks spawn raw_last_reset");
        // onDisable writes arenas.yml, and the new server reads it from the same folder.
        server.shutdown();
        server = new Server(folder);
        assertEquals(before, info("blocks spawn raw_last_reset"));
        assertTrue(console("/taltalio reset box\ngetblock 1 65 1").endsWith("STONE\n"));
    }

    @Test
    void autoResetRestoresAnArenaOnceItsIntervalHasPassed() throws Exception {
        // Turns auto-reset on in the config so that the arena saved next copies it.
        reloadWith("enabled: false", "enabled: true");
        console(BOX);
        // The first pass is due at once because last-reset is 0, so the STONE is reset to AIR. The
        // second pass comes a second after that reset, well under 300 seconds, so the STONE stays.
        for (String expected : List.of("AIR\n", "STONE\n")) {
            console("setblock 1 65 1 STONE");
            Thread.sleep(1000);
            server.getScheduler().runDueTasks();
            assertEquals(expected, console("getblock 1 65 1"));
        }
        assertEquals("Enabled 300\n", info("autoreset autoreset_interval"));
    }

    @Test
    void wandClicksSetTheCorners() {
        assertEquals("You received the selection wand.\nBLAZE_ROD Arena Selection Wand "
            + "[Left Click: Set Position 1, Right Click: Set Position 2]\n", console("/taltalio givewand\ninventory"));
        console("setblock 0 64 0 STONE");
        // A wand left click sets pos1 and is cancelled, so the STONE stays. Without the permission
        // the listener ignores the click, and it breaks the block.
        assertEquals("Position 1 set to 0, 64, 0\nPosition 2 set to 3, 66, 3\nArena box saved with 48 blocks.\nSTONE\nAIR\n",
            console("left 0 64 0\nright 3 66 3\n/taltalio save box\ngetblock 0 64 0\nperm zxarenaset.admin false\n"
                + "left 0 64 0\ngetblock 0 64 0"));
    }

    @Test
    void wandIsDroppedWhenTheInventoryIsFull() {
        // Fills all 36 slots, so the wand can only be dropped into the world.
        for (int i = 0; i < 36; i++) server.steve.getInventory().addItem(new ItemStack(Material.STONE));
        console("/taltalio givewand");
        assertEquals(Material.BLAZE_ROD, server.world.drops.get(0).getType());
    }
}
