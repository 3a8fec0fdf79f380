/*
 * Drives the commands and tab completion through the test host and checks the exact text each
 * sender gets back. A player's output is prefixed with the player's name in brackets, and console
 * output is not. The trailing words of "join" give permissions: "*" for all, or named nodes such
 * as "sell.hand". The tests cover permission refusals, usage messages, selling, auto-sell toggles,
 * money multipliers, choosing the handler that fits best, and completions filtered by permission.
 */
package com.brilevan.dereconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brilevan.dereconomy.api.DerEconomyAPI;

import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
    private static final String NO_PERMISSION = "§cError: §4You do not have permission to run this command.\n";
    private static final String MULTIPLIER_SYNTAX = "§6Command: §f/multiplier money <g|p [player]> <add|set> <amount> <duration>\nCreate or add a global or player specific money multiplier.\n";

    @Test
    void priceListMsgListsEveryPrice() throws Exception {
        final String list = run("price listmsg");
        // The default prices file yields seven listed lines.
        assertEquals(7, list.lines().count());
        assertTrue(list.contains(" - Diamond Ore §7(Price: 20.0)\n"));
        // A bare "price" from the console prints the same list as "price listmsg".
        assertEquals(list, run("price"));

        write("prices.yml", "");
        // An empty prices file, loaded on restart, leaves no stocks at all.
        restart();
        assertEquals("§7There are no stocks at the moment. Please check later.\n", run("price listmsg"));
    }

    @Test
    void sellHandSellsTheHeldStack() {
        run("join Steve *", "join Alex", "give Steve DIAMOND_ORE 3", "give Steve DIAMOND_ORE 1");
        // Only the held stack of 3 is sold, 3 × 20.0 = 60.0, so the single ore given second is not
        // in hand.
        assertEquals("[Steve] §aSold §c3§a x §cDiamond Ore§a for §c$60.0§a.\n", run("as Steve sell hand"));
        assertEquals("60.0\n", run("balance Steve"));
        // The hand is empty after the sale, so selling again is refused.
        assertEquals("[Steve] §cError: §4You cannot sell this item.\n", run("as Steve sell hand"));
        assertEquals("[Steve] §cError: §4You cannot sell this item.\n", run("give Steve DIRT 1", "as Steve sell hand"));
        // Alex joined with no permissions, so he is refused before anything is sold.
        assertEquals("[Alex] " + NO_PERMISSION, run("give Alex DIAMOND_ORE 1", "as Alex sell hand"));
        assertEquals("[Steve] §6Command Usage: §f/sell <hand|all>\n", run("as Steve sell"));
        // From the console the command is refused because it needs a player.
        assertEquals("§cError: §4This command can only be run by players.\n", run("sell hand"));
    }

    @Test
    void sellAllSellsEveryStackOfTheHeldMaterial() {
        run("join Steve *", "give Steve DIAMOND_ORE 2", "give Steve COAL_ORE 5", "give Steve DIAMOND_ORE 4", "multiplier money g set 2 1h");
        // Both diamond stacks are sold, 2 + 4 = 6 and 6 × 20.0 × the global 2 = 240.0, while the
        // coal stays.
        assertEquals("[Steve] §aSold §c6§a x §cDiamond Ore§a for §c$240.0§a.\n", run("as Steve sell all"));
        assertEquals("[Steve] §cError: §4You cannot sell this item.\n", run("as Steve sell all"));
        run("join Alex sell.hand", "give Alex COAL_ORE 1");
        // Holding sell.hand alone does not allow "sell all".
        assertEquals("[Alex] " + NO_PERMISSION, run("as Alex sell all"));
    }

    @Test
    void autosellTogglesOwnAutoSell() {
        run("join Steve");
        assertEquals("[Steve] §6Auto sell is now §aenabled§6.\n", run("as Steve autosell"));
        assertEquals("[Steve] §6Auto sell is now §cdisabled§6.\n", run("as Steve autosell"));
        run("autosell enableglobal");
        // While global auto-sell is on, the player's toggle reports the global state instead of
        // switching.
        assertEquals("[Steve] §6Auto sell is globally §aenabled§6.\n", run("as Steve autosell"));
        assertTrue(run("autosell").startsWith("§6Command Usage: §f/autosell [<enable|disable> [player]|enableglobal|disableglobal]\n"));
    }

    @Test
    void autosellEnablesAndDisablesForOneselfOrAnother() {
        run("join Steve *", "join Alex autosell.toggle");
        // With only autosell.toggle, the named player is not affected: Steve stays off and the
        // reply speaks of Alex's own setting.
        assertEquals("[Alex] §6Auto sell is now §aenabled§6.\n", run("as Alex autosell enable Steve"));
        assertFalse(DerEconomyAPI.getPlayer(uuid("Steve")).hasAutoSellEnabled());
        assertEquals("[Steve] §6Auto sell is now §cdisabled §6for §cAlex§6.\n", run("as Steve autosell disable Alex"));
        assertFalse(DerEconomyAPI.getPlayer(uuid("Alex")).hasAutoSellEnabled());
        assertEquals("§cError: §4Player not found.\n", run("autosell enable Bob"));
        // A player without wider permissions gets the short usage listing only enable and disable.
        assertEquals("[Alex] §6Command Usage: §f/autosell [enable|disable]\n", run("as Alex autosell on"));
        // The console has no auto sell of its own, so "enable" without a name prints the full
        // usage.
        assertTrue(run("autosell enable").startsWith("§6Command Usage: §f/autosell [<enable|disable> [player]|"));
    }

    @Test
    void autosellGlobalSwitchIsSaved() {
        run("join Alex autosell.toggle");
        assertEquals("§6Global auto-sell is now §aenabled§6.\n", run("autosell enableglobal"));
        // The global switch is written to data.yml at once, not only on the next save.
        assertTrue(yaml("data.yml").getBoolean("Global-Auto-Sell"));
        assertEquals("[Alex] " + NO_PERMISSION, run("as Alex autosell disableglobal"));
        // Subcommand words match regardless of case.
        assertEquals("§6Global auto-sell is now §cdisabled§6.\n", run("autosell DISABLEGLOBAL"));
        assertFalse(yaml("data.yml").getBoolean("Global-Auto-Sell"));
    }

    @Test
    void globalMultiplierIsShownAndChanged() {
        assertEquals("§6Global selling multiplier is §ax1.0§6.\n", run("multiplier money g"));
        assertEquals("§6Global selling multiplier is now §ax2.0§6.\n", run("multiplier money g set 2 1h"));
        // "add" raises 2.0 by 1.5 to 3.5 and resets the expiry from the new duration.
        assertEquals("§6Global selling multiplier is now §ax3.5§6.\n", run("multiplier money global add 1.5 1w2d3h4m5s"));
        // 1w2d is 9 days. 9 × 86,400 + 3 × 3,600 + 4 × 60 + 5 = 788,645 s, or 788,645,000 ms,
        // checked within 1,000 ms.
        final long duration = ((7 + 2) * 24 * 3600 + 3 * 3600 + 4 * 60 + 5) * 1000L;
        assertEquals(System.currentTimeMillis() + duration, DerEconomyAPI.getSellingMultiplierExpiry(), 1000);
        run("multiplier money g set 2 permanent");
        // A permanent multiplier stores -1 as its expiry.
        assertEquals(-1, DerEconomyAPI.getSellingMultiplierExpiry());

        assertEquals("§cError: §4Please specify a multiplier.\n", run("multiplier money g add"));
        assertEquals("§cError: §4Multiplier is not valid.\n", run("multiplier money g add x 1h"));
        assertEquals("§cError: §4Please specify a duration.\n", run("multiplier money g add 2"));
        // "1h2w" is rejected while "1w2d3h4m5s" passes, so the order of the units matters.
        assertEquals("§cError: §4Multiplier duration is not valid.\n", run("multiplier money g add 2 1h2w"));
        assertEquals("§cError: §4Multiplier must be at least x1.\n", run("multiplier money g set 0.5 1h"));
        // An unknown action falls through to the command's syntax message.
        assertEquals(MULTIPLIER_SYNTAX, run("multiplier money g change 2 1h"));
    }

    @Test
    void playerMultiplierIsShownAndChanged() {
        run("join Steve", "multiplier money g set 2 1h");
        assertEquals("§6Selling multiplier for §aSteve §6is now §ax3.0§6.\n", run("multiplier money p Steve set 3 permanent"));
        // "add" raises the player's 3.0 by 1 to 4.0.
        assertEquals("§6Selling multiplier for §aSteve §6is now §ax4.0§6.\n", run("multiplier money player Steve add 1 1d"));
        assertEquals("§6Money multiplier for §aSteve §6is §ax4.0§6 (total: §ax6.0§6).\n", run("multiplier money p Steve"));
        assertEquals("§cError: §4Player not found.\n", run("multiplier money p Bob"));
        assertEquals("§cError: §4Player not found.\n", run("multiplier money p Bob set 2 1h"));
        assertEquals("§cError: §4Multiplier must be at least x1.\n", run("multiplier money p Steve set 0.5 1h"));
        // Steve joined without permissions here, so setting even his own multiplier is refused.
        assertEquals("[Steve] " + NO_PERMISSION, run("as Steve multiplier money p Steve set 9 permanent"));
    }

    @Test
    void dispatchRunsTheHandlerThatFitsBest() {
        // Missing or unknown arguments under "multiplier" all lead to the syntax message.
        assertEquals(MULTIPLIER_SYNTAX, run("multiplier"));
        assertEquals(MULTIPLIER_SYNTAX, run("multiplier foo"));
        assertEquals(MULTIPLIER_SYNTAX, run("multiplier money x"));
        assertEquals("§6Global auto-sell is now §aenabled§6.\n", run("autosell ENABLEGLOBAL"));
        // The uppercase subcommand still reaches the player's inventory view of the stocks.
        assertTrue(run("join Steve *", "as Steve price LIST").contains("Inventory: Stocks"));
    }

    @Test
    void tabCompletionOffersWhatFitsAndIsAllowed() {
        run("join Steve *", "join Alex");
        // The trailing space makes the last argument empty, so every child is offered.
        assertEquals("list listmsg\n", run("tab console price "));
        assertEquals("listmsg\n", run("tab console price listm"));
        assertEquals("hand all\n", run("tab Steve sell "));
        // Alex has no sell permission, so the completion line is empty.
        assertEquals("\n", run("tab Alex sell "));
        assertEquals("enable disable enableglobal disableglobal\n", run("tab console autosell "));
        // The global switches are hidden from Alex, who joined with no permissions.
        assertEquals("enable disable\n", run("tab Alex autosell "));
        // The online players are listed in the order they joined.
        assertEquals("Steve Alex\n", run("tab console autosell enable "));
        assertEquals("\n", run("tab Alex autosell enable "));
        assertEquals("g p\n", run("tab console multiplier money "));
        assertEquals("add set\n", run("tab console multiplier money g "));
        assertEquals("add set\n", run("tab console multiplier money p Alex "));
        assertEquals("0 1 2 3 4 5 6 7 8 9\n", run("tab console multiplier money p Alex add "));
        // Duration words are filtered by the typed prefix "1".
        assertEquals("1d 1h 1m 1s 1w\n", run("tab console multiplier money g add 2 1"));
        // Completions are built from what is already typed: after "1w2" the week unit is not
        // offered again.
        assertEquals("1w2d 1w2h 1w2m 1w2s\n", run("tab console multiplier money g set 2 1w2"));
        assertEquals("permanent\n", run("tab console multiplier money g add 2 p"));
        // No child takes "q", so nothing is offered after it.
        assertEquals("\n", run("tab console multiplier money q "));
    }
}
