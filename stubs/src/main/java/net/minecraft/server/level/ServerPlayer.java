// Stand-in for the host's (Minecraft 1.21.1) class: a player on the server, with the input the game turns into mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final List<String> chat = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
        System.out.println("[chat to " + getName() + "] " + message.getString());
    }

    /** Chat lines this player received, oldest first. */
    public List<String> getChat() {
        return chat;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        AbstractContainerMenu menu = provider.createMenu(++containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        if (Minecraft.getInstance().player == this) {
            MenuScreens.create(menu.getType(), Minecraft.getInstance(), menu.containerId, provider.getDisplayName());
        }
        return OptionalInt.of(menu.containerId);
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider);
    }

    /**
     * Right-click on a face of a block with the held item, as the game handles it: the client runs
     * the chain on its own level (with its own copy of the stack), the server runs it on its level,
     * and the item's use in the air follows only when the whole chain passed on the client.
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(pos, face);
        InteractionResult client = useItemOn(new ClientLevel(level()), getMainHandItem().copy(), hit);
        useItemOn(level(), getMainHandItem(), hit);
        return client.consumesAction() || client == InteractionResult.FAIL ? client : useItem();
    }

    /**
     * The chain on one side: the block's use with the item (skipped when crouching with something
     * in hand), the block's own use, then the item's use on the block.
     */
    private InteractionResult useItemOn(Level level, ItemStack stack, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        if (!(isCrouching() && !stack.isEmpty())) {
            ItemInteractionResult itemResult = state.useItemOn(stack, level, this, InteractionHand.MAIN_HAND, hit);
            if (itemResult.consumesAction()) {
                return InteractionResult.SUCCESS;
            }
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
                InteractionResult result = state.useWithoutItem(level, this, hit);
                if (result.consumesAction()) {
                    return result;
                }
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(level, this, InteractionHand.MAIN_HAND, stack, hit) {});
    }

    /** Right-click in the air with the held item. */
    public InteractionResult useItem() {
        ItemStack stack = getMainHandItem();
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.use(level(), this, InteractionHand.MAIN_HAND);
        return result.getResult();
    }

    /** Breaks a block as a player: the block decides what is left. */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        return state.getBlock().onDestroyedByPlayer(state, level(), pos, this, true, level().getFluidState(pos));
    }

    /** A shift-click on a slot of the open menu: the menu moves the stack to the other side. */
    public ItemStack shiftClickSlot(int slotIndex) {
        return containerMenu.quickMoveStack(this, slotIndex);
    }

    /** Takes the whole stack out of a slot of the open menu into the inventory. */
    public ItemStack takeFromSlot(int slotIndex) {
        ItemStack taken = containerMenu.getSlot(slotIndex).remove(Integer.MAX_VALUE);
        getInventory().add(taken.copy());
        return taken;
    }
}
