// Stand-in for the host's (Minecraft 1.21.1) class: named tags by key.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private static final long serialVersionUID = 1L;
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        }
        return tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /**
     * Type 99 matches nothing here, while the game treats it as any numeric tag.
     */
    public boolean contains(String key, int type) {
        return tags.containsKey(key) && tags.get(key).getId() == type;
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public void putInt(String key, int value) {
        put(key, IntTag.valueOf(value));
    }

    public int getInt(String key) {
        // Only an IntTag is read here, while the game's getInt also converts other numeric tags,
        // which give 0 in this stub.
        return get(key) instanceof IntTag tag ? tag.value() : 0;
    }

    public void putString(String key, String value) {
        put(key, StringTag.valueOf(value));
    }

    public String getString(String key) {
        return get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public void putLongArray(String key, long[] value) {
        put(key, new LongArrayTag(value));
    }

    public void putLongArray(String key, List<Long> value) {
        putLongArray(key, value.stream().mapToLong(Long::longValue).toArray());
    }

    public long[] getLongArray(String key) {
        return get(key) instanceof LongArrayTag tag ? tag.value() : new long[0];
    }

    /**
     * The UUID is stored here as two longs, while the game uses an int array of four ints.
     */
    public void putUUID(String key, UUID id) {
        putLongArray(key, new long[] {id.getMostSignificantBits(), id.getLeastSignificantBits()});
    }

    public boolean hasUUID(String key) {
        return get(key) instanceof LongArrayTag tag && tag.value().length == 2;
    }

    public UUID getUUID(String key) {
        long[] bits = getLongArray(key);
        return new UUID(bits[0], bits[1]);
    }

    public CompoundTag getCompound(String key) {
        return get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        if (get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
