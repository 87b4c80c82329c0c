// Stand-in for the host's (Minecraft 1.21.1) class: note block sounds.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument { HARP, BASEDRUM }
