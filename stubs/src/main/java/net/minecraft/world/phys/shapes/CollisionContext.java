// Stand-in for the host's (Minecraft 1.21.1) class: who asks for a shape.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
