// The start: does the host's part for one village and prints what the mod computed.
package host;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.GsonBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.telraria.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import org.telraria.mc.globalvillages.registries.GVItems;
import org.telraria.mc.globalvillages.savedata.VillageDataManager;

/**
 * Writes a config with a small village size and short scan intervals, then starts a plains world.
 * A player places the village center on a grass floor, and the run builds beds, doors, wheat
 * farmland, a berry bush, a chest, three leveled villagers with two set trades each, and a cow.
 * After waiting up to 30000 for the center to finish scanning, it sets the day time, ticks once,
 * and prints the village JSON, the villagers' offers, the non-empty slots of the chest and center,
 * and the owner's chat. Last it uses the center again and saves the open screen as a PNG.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Path runDir = Files.createTempDirectory("globalvillages-run");
        Files.createDirectories(runDir.resolve("config"));
        Files.writeString(runDir.resolve("config/globalvillages-common.toml"), String.join("\n",
                "villageSize = 10", "villageBufferSize = 4", "villageScanInterval = 5", "villageEntityScanInterval = 5",
                "villagerScanInterval = 5", "villageCurrency = \"minecraft:diamond\"", ""));
        ModLoader.load(runDir);
        MinecraftServer server = MinecraftServer.start(runDir.resolve("world"), "minecraft:plains");
        ServerLevel level = server.overworld();
        fill(level, Blocks.GRASS_BLOCK, -10, 63, -10, 10, 63, 10);

        ServerPlayer owner = server.addPlayer("Alex", new BlockPos(0, 64, -3));
        owner.getInventory().setItem(0, new ItemStack(GVItems.VILLAGE_CENTER.get()));
        owner.useItemOn(new BlockPos(0, 63, 0), Direction.UP);
        BlockPos center = new BlockPos(0, 64, 0);
        VillageCenterBlockEntity centerEntity = (VillageCenterBlockEntity) level.getBlockEntity(center);

        fill(level, Blocks.WHITE_BED, 3, 64, 3, 4, 64, 4);
        fill(level, Blocks.OAK_DOOR, -4, 64, 3, -4, 65, 4);
        fill(level, Blocks.FARMLAND, -6, 63, -6, -3, 63, -4);
        fill(level, Blocks.WHEAT, -6, 64, -6, -3, 64, -4);
        level.setBlockAndUpdate(new BlockPos(5, 64, -5), Blocks.SWEET_BERRY_BUSH.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(2, 64, 0), Blocks.CHEST.defaultBlockState());
        villager(level, VillagerProfession.FARMER, 2, new BlockPos(1, 64, 2));
        villager(level, VillagerProfession.BUTCHER, 1, new BlockPos(-1, 64, 2));
        villager(level, VillagerProfession.LIBRARIAN, 3, new BlockPos(2, 64, -2));
        EntityType.COW.spawn(level, new BlockPos(6, 64, 6));

        server.tick(100);
        server.runTasksUntil(() -> !centerEntity.isScanning(), 30000);
        level.setDayTime(12499);
        server.tick();

        System.out.println("== Village data");
        System.out.println(new GsonBuilder().setPrettyPrinting().create().toJson(VillageDataManager.get(level.dimension(), centerEntity.getStringId())));
        System.out.println("== Villager trades");
        level.getEntities(null, new net.minecraft.world.phys.AABB(center).inflate(10)).stream().filter(e -> e instanceof Villager)
                .forEach(e -> System.out.println(((Villager) e).getVillagerData().getProfession().name() + ": " + ((Villager) e).getOffers()));
        System.out.println("== Taxed into the chest");
        print((Container) level.getBlockEntity(new BlockPos(2, 64, 0)));
        System.out.println("== Taxed into the center");
        print(centerEntity);
        System.out.println("== Chat to the owner");
        owner.getChat().forEach(System.out::println);

        owner.useItemOn(center, Direction.UP);
        Path png = runDir.resolve("village-info.png");
        ClientHost.writePng(Minecraft.getInstance().screen, png);
        System.out.println("== Village info screen written to " + png);
        server.stop();
        System.exit(0);
    }

    private static void fill(ServerLevel level, Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        BlockPos.betweenClosedStream(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)).forEach(pos -> level.setBlockAndUpdate(pos, block.defaultBlockState()));
    }

    private static void villager(ServerLevel level, VillagerProfession profession, int villagerLevel, BlockPos pos) {
        Villager villager = EntityType.VILLAGER.spawn(level, pos);
        villager.setVillagerData(new VillagerData(profession, villagerLevel));
        MerchantOffers offers = new MerchantOffers();
        offers.add(new MerchantOffer(new ItemCost(Items.WHEAT, 20), new ItemStack(Items.EMERALD), 16, 2, 0.05f));
        offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 3), new ItemStack(Items.BREAD, 6), 12, 1, 0.05f));
        villager.setOffers(offers);
    }

    private static void print(Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (!container.getItem(slot).isEmpty()) {
                System.out.println(container.getItem(slot));
            }
        }
    }
}
