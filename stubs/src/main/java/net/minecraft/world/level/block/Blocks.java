// Stand-in for the host's (Minecraft 1.21.1) class: the vanilla blocks the shipped data, the example and the tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of()));
    /**
     * A plain block here, not the game's LiquidBlock, so it holds no fluid.
     */
    public static final Block WATER = register("water", new Block(Properties.of()));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of()));
    /**
     * This and the next three crops are plain blocks here, lacking the game's crop age property.
     */
    public static final Block WHEAT = register("wheat", new Block(Properties.of()));
    public static final Block CARROTS = register("carrots", new Block(Properties.of()));
    public static final Block POTATOES = register("potatoes", new Block(Properties.of()));
    public static final Block BEETROOTS = register("beetroots", new Block(Properties.of()));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new SweetBerryBushBlock(Properties.of()));
    public static final Block WHITE_BED = register("white_bed", new BedBlock(Properties.of()));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.of()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
    }
}
