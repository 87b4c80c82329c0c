/*
 * Checks that a CompoundTag converted to JSON text and back by GVCompoundTagHelper equals the
 * original, so each numeric tag must keep its exact type.
 */
package org.telraria.mc.globalvillages.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;

import org.junit.jupiter.api.Test;

class GVCompoundTagHelperTest {

    @Test
    void typedNumbersSurviveJsonTextRoundTrip() {
        ListTag list = new ListTag();
        list.add(ShortTag.valueOf((short) 7));
        // 1L << 40 is beyond the int range, so the long must keep every bit through the JSON text.
        list.add(LongTag.valueOf(1L << 40));
        list.add(FloatTag.valueOf(0.25f));
        CompoundTag inner = new CompoundTag();
        inner.put("d", DoubleTag.valueOf(2.5));
        inner.put("i", IntTag.valueOf(42));
        inner.put("list", list);
        CompoundTag tag = new CompoundTag();
        // Short, long, float and byte values would compare unequal if they came back as int or
        // double tags.
        tag.put("s", ShortTag.valueOf((short) -3));
        tag.put("l", LongTag.valueOf(5L));
        tag.put("f", FloatTag.valueOf(1.5f));
        tag.put("name", StringTag.valueOf("x"));
        tag.put("inner", inner);
        tag.put("flag", ByteTag.valueOf((byte) 1));
        // Array tags must come back as arrays of the same kind, not as lists.
        tag.put("bytes", new ByteArrayTag(new byte[] {1, -2}));
        tag.put("ints", new IntArrayTag(new int[] {3, 4}));
        tag.put("longs", new LongArrayTag(new long[] {1L << 40}));
        // An empty compound covers the case of a JSON object with no members.
        tag.put("empty", new CompoundTag());
        list.add(new CompoundTag());

        String json = GVCompoundTagHelper.convertCompoundTagToJsonObject(tag).toString();
        assertEquals(tag, GVCompoundTagHelper.convertJsonObjectToCompoundTag(JsonParser.parseString(json).getAsJsonObject()));
    }
}
