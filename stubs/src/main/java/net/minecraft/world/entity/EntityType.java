// Stand-in for the host's (Minecraft 1.21.1) class: the vanilla entity kinds the example and the tests spawn.
package net.minecraft.world.entity;


import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new);
    public static final EntityType<LivingEntity> COW = register("cow", LivingEntity::new);
    public static final EntityType<LivingEntity> SHEEP = register("sheep", LivingEntity::new);
    public static final EntityType<LivingEntity> PIG = register("pig", LivingEntity::new);
    public static final EntityType<LivingEntity> CHICKEN = register("chicken", LivingEntity::new);
    public static final EntityType<Entity> ITEM = register("item", Entity::new);
    /**
     * Typed over Entity here, where the game's PLAYER is an EntityType of Player.
     */
    public static final EntityType<Entity> PLAYER = register("player", Entity::new);

    private final EntityFactory<T> factory;

    private EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", name), new EntityType<>(factory));
    }

    /** Creates the entity at the middle of the block and adds it to the level. */
    public T spawn(ServerLevel level, BlockPos pos) {
        // No spawn reason and no mob spawn setup here, where the game's spawn takes a MobSpawnType
        // and finalizes the mob.
        T entity = factory.create(this, level);
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
