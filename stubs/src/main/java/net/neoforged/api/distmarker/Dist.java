// Stand-in for the host's (Minecraft 1.21.1 / NeoForge 21.1) class: the two sides a subscriber may be limited to.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
