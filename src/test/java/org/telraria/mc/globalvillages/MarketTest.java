/*
 * Tests the land marketplace and docks blocks and the trade node screen. The first test covers
 * where a player may place these blocks around a village and its owner, and how the village data
 * records them and forgets them when they are broken. The second test opens the screen by using a
 * placed marketplace with an empty hand and moves between its views by clicking at screen
 * coordinates, checking the buttons, drawn texts and menu slots in each view.
 */
package org.telraria.mc.globalvillages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import host.ClientHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.client.gui.screens.TradeNodeConfigScreen;
import org.telraria.mc.globalvillages.registries.GVBlocks;
import org.telraria.mc.globalvillages.registries.GVItems;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;

class MarketTest extends GameTest {

    /** The player places the item on the ground at pos; true when the market block stands there. */
    private boolean place(ServerPlayer player, Item item, BlockPos pos) {
        hold(player, item, 1);
        player.useItemOn(pos.below(), Direction.UP);
        // Success is judged only by pos no longer being air, not by which block is there.
        return !level.getBlockState(pos).isAir();
    }

    private void assertRefused(ServerPlayer player, Item item, BlockPos pos, String message) {
        assertTrue(!place(player, item, pos), pos.toString());
        // Only the last chat line is compared, so earlier messages do not matter.
        assertEquals(message, player.getChat().get(player.getChat().size() - 1));
    }

    @Test
    void ownerPlacesOneMarketOfEachKindInsideTheVillage() {
        startServer();
        ServerPlayer owner = player("owner", new BlockPos(0, 64, 2));
        ServerPlayer other = player("other", new BlockPos(0, 64, -2));
        Item land = GVItems.LAND_MARKET_PLACE.get();
        Item docks = GVItems.DOCKS.get();

        BlockPos free = new BlockPos(-11, 64, -11);
        // With no village center anywhere the block goes down without any check.
        assertTrue(place(other, land, free), "no village: places freely");
        // Removed again so the block does not stand in the way of the village placed next.
        level.setBlockAndUpdate(free, Blocks.AIR.defaultBlockState());

        VillageCenterBlockEntity center = placeCenter(owner, new BlockPos(0, 64, 0));
        String id = center.getVillageId().toString();
        // The other player stands within the owner's village and is refused for not owning it.
        assertRefused(other, land, new BlockPos(3, 64, 0), "Market place block can only be placed in a village if you own it!");
        // With village size 8, the block 8 east of the center is refused as outside, while (7, 64,
        // 3) below is accepted.
        assertRefused(owner, land, new BlockPos(8, 64, 0), "A market place block has to be placed inside a village!");

        BlockPos market = new BlockPos(7, 64, 3);
        assertTrue(place(owner, land, market));
        assertEquals(GVBlocks.LAND_MARKET_PLACE.get(), level.getBlockState(market).getBlock());
        assertEquals(market, VillageDataManager.get(level.dimension(), id).getLandMarketPlace());
        // One land marketplace per village: a second one anywhere inside is refused.
        assertRefused(owner, land, new BlockPos(-3, 64, 0), "This village already has a land marketplace!");

        BlockPos dock = new BlockPos(0, 64, 3);
        assertTrue(place(owner, docks, dock));
        assertRefused(owner, docks, new BlockPos(0, 64, -3), "This village already has docks!");
        VillageData data = VillageDataManager.get(level.dimension(), id);
        assertEquals(dock, data.getDocks());
        // Placing docks leaves the recorded land marketplace as it was.
        assertEquals(market, data.getLandMarketPlace());

        // Breaking one kind clears only its own entry; the docks stay recorded.
        owner.breakBlock(market);
        assertTrue(level.getBlockState(market).isAir());
        data = VillageDataManager.get(level.dimension(), id);
        assertNull(data.getLandMarketPlace());
        assertEquals(dock, data.getDocks());
        owner.breakBlock(dock);
        assertNull(VillageDataManager.get(level.dimension(), id).getDocks());
    }

    private static boolean press(Button button) {
        // Clicks the middle of the button: for x 100 and width 40 that is x 120.
        return ClientHost.click(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
    }

    @Test
    void tradeNodeScreenSwitchesViews() {
        startServer();
        ServerPlayer player = player("owner", new BlockPos(0, 64, 2));
        BlockPos market = new BlockPos(3, 64, 0);
        assertTrue(place(player, GVItems.LAND_MARKET_PLACE.get(), market));
        // An empty hand makes the use open the block's screen instead of placing the held item.
        player.getInventory().setItem(0, ItemStack.EMPTY);
        player.useItemOn(market, Direction.UP);

        TradeNodeConfigScreen screen = assertInstanceOf(TradeNodeConfigScreen.class, Minecraft.getInstance().screen);
        List<Button> buttons = screen.getButtons();
        // The main view has two buttons, in this order.
        assertEquals(List.of("Configure trades", "Send trader"), buttons.stream().map(b -> b.getMessage().getString()).toList());
        ClientHost.writePng(screen, Path.of("target", "market-main.png"));

        assertTrue(press(buttons.get(0)));
        // The config view draws its own back control instead of using buttons.
        assertTrue(screen.getButtons().isEmpty());
        List<String> texts = ClientHost.render(screen);
        assertTrue(texts.containsAll(List.of("Trade config", "Add new item", "Player inventory")), texts.toString());
        // The config view adds 36 slots to the menu; the main view has none.
        assertEquals(36, screen.getMenu().slots.size());
        // the first slot sits in the first cell of the drawn grid (secondPageLeft + 5, pageTop + 75), whatever the window size
        assertEquals(List.of(100, 66), List.of(screen.getMenu().slots.get(0).x, screen.getMenu().slots.get(0).y));
        ClientHost.writePng(screen, Path.of("target", "market-config.png"));

        // back button at secondPageLeft + 156, pageTop + 156 (leftPos 152, topPos 52)
        int backX = (480 - 176) / 2 - 90 + 184 + 156 + 8;
        int backY = (270 - 166) / 2 - 10 + 156 + 8;
        assertTrue(ClientHost.click(backX, backY));
        assertEquals(2, screen.getButtons().size());
        // Rendering the main view again is what the slot count below is checked after.
        ClientHost.render(screen);
        assertEquals(0, screen.getMenu().slots.size());

        // The second button opens the send trader view, which also has no buttons.
        assertTrue(press(screen.getButtons().get(1)));
        assertTrue(screen.getButtons().isEmpty());
        ClientHost.writePng(screen, Path.of("target", "market-send-trader.png"));
        assertTrue(ClientHost.click(backX, backY));
        assertEquals(2, screen.getButtons().size());

        // Key code 256 is GLFW's escape key; closing the screen also clears the player's open menu
        // on the server side.
        ClientHost.key(256);
        assertNull(Minecraft.getInstance().screen);
        assertNull(player.containerMenu);
    }
}
