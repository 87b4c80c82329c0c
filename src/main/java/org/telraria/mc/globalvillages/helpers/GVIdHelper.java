package org.telraria.mc.globalvillages.helpers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This helper class will help take of the ID system built into minecraft
 */
public class GVIdHelper {
    public static final String ID_NOT_FOUND = "NOT_FOUND";

    /**
     * This function will return the id associated with the item
     * @param stack The item stack
     * @return A formatted ID
     */
    public static String itemId(ItemStack stack) {
        return itemId(stack.getItem());
    }

    /**
     * This function builds an ID from a namespace and a name
     * @param namespace The namespace of the ID
     * @param name The item id name
     * @return A formatted id
     */
    private static String baseId(String namespace, String name) {
        return String.format("%s:%s", namespace, name);
    }

    /**
     * This function will return the id associated with the item
     * @param item The item
     * @return A formatted id
     */
    public static String itemId(Item item) {
        // An item missing from the registry yields ID_NOT_FOUND, never null.
        if(BuiltInRegistries.ITEM.containsValue(item)) {
            // Then get the registry key (ResourceLocation) for this item
            ResourceLocation rl = BuiltInRegistries.ITEM.getKey(item);
            // This gives the same namespace:path form as ResourceLocation.toString().
            return baseId(rl.getNamespace(), rl.getPath());
        }

        return ID_NOT_FOUND;
    }

    /**
     * This function will check whether the block is not air
     * @param blockState The building block in the game
     * @return True if not air, false if air
     */
    public static boolean isNotAir(BlockState blockState) {
        return isNotAir(blockState.getBlock());
    }

    /**
     * This function will check whether the block is not air
     * @param block The building block in the game
     * @return True if not air, false if air
     */
    public static boolean isNotAir(Block block) {
        // Only plain air is matched. Cave air and void air are separate blocks, so this returns
        // true for them.
        return !Blocks.AIR.equals(block);
    }

    /**
     * This function will return the ID for a block in minecraft
     * @param blockState The block in the game
     */
    public static String blockId(BlockState blockState) {
        return blockId(blockState.getBlock());
    }

    /**
     * This function will return the ID for a block in minecraft
     * @param block The block in the game
     */
    public static String blockId(Block block) {
        if(BuiltInRegistries.BLOCK.containsValue(block)) {
            // Then get the registry key (ResourceLocation) for this block
            ResourceLocation rl = BuiltInRegistries.BLOCK.getKey(block);
            return rl.toString();
        }
        return ID_NOT_FOUND;
    }

    /**
     * This function will return the ID for an entity in minecraft
     * @param entity The entity in the game
     * @return The ID for the entity or not found
     */
    public static String entityId(Entity entity) {
        // A null entity yields ID_NOT_FOUND rather than throwing.
        if(entity != null) {
            return entityTypeId(entity.getType());
        }
        return ID_NOT_FOUND;
    }

    /**
     * This function will return the ID for an entity in minecraft
     * @param entity The entity type in the game
     */
    public static String entityTypeId(EntityType<?> entity) {
        if(BuiltInRegistries.ENTITY_TYPE.containsValue(entity)) {
            // Then get the registry key (ResourceLocation) for this entity type
            ResourceLocation rl = BuiltInRegistries.ENTITY_TYPE.getKey(entity);
            return rl.toString();
        }
        return ID_NOT_FOUND;
    }

    /**
     * This function return the ID of a villager profession based on the
     * profession registry.
     * @param profession The villager profession
     * @return The formatted profession ID or ID not found
     */
    public static String professionId(VillagerProfession profession) {
        if(BuiltInRegistries.VILLAGER_PROFESSION.containsValue(profession)) {
            // Then get the registry key (ResourceLocation) for this profession
            ResourceLocation rl = BuiltInRegistries.VILLAGER_PROFESSION.getKey(profession);
            // The path part comes from profession.name(), not from the registry key's path. The
            // namespace still comes from the registry key.
            return baseId(rl.getNamespace(), profession.name());
        }
        return ID_NOT_FOUND;
    }
}
