// Stand-in for the host's (Minecraft 1.21.1) class: which hand.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
