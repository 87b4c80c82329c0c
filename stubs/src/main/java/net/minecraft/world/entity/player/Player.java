// Stand-in for the host's (Minecraft 1.21.1) class: a player: inventory, open menu, permissions, chat.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final String name;
    public AbstractContainerMenu containerMenu;
    private boolean creative;
    private int permissionLevel;

    public Player(Level level, UUID uuid, String name) {
        super(null, level);
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public EntityType<?> getType() {
        return EntityType.PLAYER;
    }

    public String getName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand is always empty here, where the game returns the off-hand slot's stack.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.EMPTY;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public boolean hasPermissions(int level) {
        // A stored number here, where the game asks the server for the player's operator level.
        return permissionLevel >= level;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
        }
        containerMenu = null;
        if (Minecraft.getInstance().player == this) {
            Minecraft.getInstance().setScreen(null);
        }
    }

    public void sendSystemMessage(Component message) {
    }
}
