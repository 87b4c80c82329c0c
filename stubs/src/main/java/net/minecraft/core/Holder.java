// Stand-in for the host's (Minecraft 1.21.1) class: a value reference (here always a direct one).
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
