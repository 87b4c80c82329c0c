// Stand-in for the host's (Minecraft 1.21.1) class: a thing with a position in a level (no physics or AI).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private double lookX = 0, lookY = 0, lookZ = 1;
    private boolean shiftKeyDown;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        // A fixed 1.62 offset for every entity here, where the game takes eye height from the
        // entity's type and pose.
        return y + 1.62;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    /** Turns the entity to look at a point from its eyes. */
    public void lookAt(double targetX, double targetY, double targetZ) {
        double dx = targetX - x, dy = targetY - getEyeY(), dz = targetZ - z;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        lookX = dx / length;
        lookY = dy / length;
        lookZ = dz / length;
    }

    public double[] getLookAngle() {
        return new double[] {lookX, lookY, lookZ};
    }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        if (Math.abs(lookX) > Math.abs(lookZ)) {
            return lookX > 0 ? Direction.EAST : Direction.WEST;
        }
        return lookZ > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isCrouching() {
        // Only the shift key here, where the game checks for the crouching pose.
        return shiftKeyDown;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }
}
