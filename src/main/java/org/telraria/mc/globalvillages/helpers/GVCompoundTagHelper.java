package org.telraria.mc.globalvillages.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Objects;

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
import net.minecraft.nbt.Tag;

/**
 * This file could be considered a serializer by providing some tools for converting
 * compound tags / json data back and forth.
 */
public class GVCompoundTagHelper {
    // Constants for JSON fields
    public static final String FIELD_VALUE = "value";
    /**
     * An object holding both FIELD_TYPE and FIELD_VALUE is read back as a typed number or string.
     * A real compound with both keys would therefore be misread on conversion.
     */
    public static final String FIELD_TYPE = "type";
    private static final Gson GSON = new Gson();

    private GVCompoundTagHelper() { }

    /**
     * Converts a JsonObject back into a CompoundTag.
     *
     * @param jsonObject The JsonObject to convert.
     * @return The converted CompoundTag, or null if the object has no keys.
     */
    public static CompoundTag convertJsonObjectToCompoundTag(JsonObject jsonObject) {
        CompoundTag compoundTag = new CompoundTag();
        boolean keyAdded = false;

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement element = entry.getValue();
            compoundTag.put(key, convertJsonElementToTag(key, element));
            keyAdded = true;
        }

        // An empty object yields null rather than an empty CompoundTag.
        return keyAdded ? compoundTag : null;
    }

    /**
     * Converts a JsonElement to a Tag (e.g., CompoundTag, ListTag, etc.).
     *
     * @param key The key of the element.
     * @param element The JsonElement to convert.
     * @return The corresponding Tag.
     */
    public static Tag convertJsonElementToTag(String key, JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            // This wrapper shape is the one written by primitive() and array(), which lets byte,
            // short, int, long, float, double and the number arrays survive a round trip.
            if (jsonObject.has(FIELD_TYPE) && jsonObject.has(FIELD_VALUE)) {
                Tag result = convertTypeObject(jsonObject);
                // An unknown type name falls through to the string fallback, which stores the
                // whole object's JSON text.
                if (result != null) {
                    return result;
                }
            } else {
                // A nested empty object stays an empty compound.
                return Objects.requireNonNullElseGet(convertJsonObjectToCompoundTag(jsonObject), CompoundTag::new);
            }
        } else if (element.isJsonArray()) {
            ListTag listTag = new ListTag();
            // List elements are converted one at a time and in order. The key is passed down
            // unchanged.
            element.getAsJsonArray().forEach(e -> listTag.add(convertJsonElementToTag(key, e)));
            return listTag;
        } else if (element.isJsonPrimitive()) {
            Tag result = convertPrimitiveObject(element);
            if (result != null) {
                return result;
            }
        }

        // Fallback to string representation if no other types match
        return StringTag.valueOf(element.toString());
    }

    /**
     * Converts a primitive JsonElement (e.g., boolean, number, string) to a Tag.
     *
     * @param element The JsonElement to convert.
     * @return The corresponding Tag, or null if not handled.
     */
    private static Tag convertPrimitiveObject(JsonElement element) {
        if (element.getAsJsonPrimitive().isBoolean()) {
            // Booleans have no tag type here, so they are stored as the strings "true" or "false"
            // and come back as JSON strings.
            return StringTag.valueOf(Boolean.toString(element.getAsBoolean()));
        } else if (element.getAsJsonPrimitive().isNumber()) {
            Tag result = convertNumberObject(element);
            if (result != null) {
                return result;
            }
        } else if (element.getAsJsonPrimitive().isString()) {
            return StringTag.valueOf(element.getAsString());
        }
        // Returning null tells the caller to use the string fallback.
        return null;
    }

    /**
     * Converts a numeric JsonElement to a Tag (e.g., IntTag, LongTag, FloatTag, etc.).
     *
     * @param element The JsonElement to convert.
     * @return The corresponding numeric Tag, or null if the number type is not handled.
     */
    private static Tag convertNumberObject(JsonElement element) {
        Number number = element.getAsNumber();

        // Only boxed Integer, Long, Float and Double match. Any other Number subclass returns
        // null, and its text is then stored as a StringTag.
        if (number instanceof Integer) {
            return IntTag.valueOf(number.intValue());
        } else if (number instanceof Long) {
            return LongTag.valueOf(number.longValue());
        } else if (number instanceof Float) {
            return FloatTag.valueOf(number.floatValue());
        } else if (number instanceof Double) {
            return DoubleTag.valueOf(number.doubleValue());
        }

        return null;
    }

    /**
     * Converts a JsonObject with a type and value to a specific Tag type (e.g., ShortTag, IntTag, etc.).
     *
     * @param jsonObject The JsonObject to convert.
     * @return The corresponding Tag, or null if the type is unrecognized.
     */
    private static Tag convertTypeObject(JsonObject jsonObject) {
        String type = jsonObject.get(FIELD_TYPE).getAsString();
        JsonElement value = jsonObject.get(FIELD_VALUE);

        // The value is read with the width the type names, so "short" narrows through getAsShort.
        return switch (type) {
            case "byte" -> ByteTag.valueOf(value.getAsByte());
            case "byte_array" -> new ByteArrayTag(GSON.fromJson(value, byte[].class));
            case "int_array" -> new IntArrayTag(GSON.fromJson(value, int[].class));
            case "long_array" -> new LongArrayTag(GSON.fromJson(value, long[].class));
            case "short" -> ShortTag.valueOf(value.getAsShort());
            case "int" -> IntTag.valueOf(value.getAsInt());
            case "long" -> LongTag.valueOf(value.getAsLong());
            case "float" -> FloatTag.valueOf(value.getAsFloat());
            case "double" -> DoubleTag.valueOf(value.getAsDouble());
            case "string" -> StringTag.valueOf(value.getAsString());
            default -> null;
        };
    }

    /**
     * Converts a CompoundTag to a JsonObject.
     *
     * @param compoundTag The CompoundTag to convert.
     * @return The converted JsonObject.
     */
    public static JsonObject convertCompoundTagToJsonObject(CompoundTag compoundTag) {
        JsonObject jsonObject = new JsonObject();
        // A null tag gives an empty JsonObject rather than null.
        if (compoundTag != null) {
            for (String key : compoundTag.getAllKeys()) {
                Tag tag = compoundTag.get(key);
                jsonObject.add(key, convertTagToJsonElement(tag));
            }
        }
        return jsonObject;
    }

    /**
     * Converts a Tag to a JsonElement (e.g., CompoundTag, ListTag, etc.).
     *
     * @param tag The Tag to convert.
     * @return The corresponding JsonElement.
     */
    private static JsonElement convertTagToJsonElement(Tag tag) {
        if (tag instanceof CompoundTag compoundTag) {
            return convertCompoundTagToJsonObject(compoundTag);
        } else if (tag instanceof ListTag listTag) {
            JsonArray jsonArray = new JsonArray();
            for (Tag listTagElement : listTag) {
                jsonArray.add(convertTagToJsonElement(listTagElement));
            }
            return jsonArray;
        } else if (tag instanceof ByteTag byteTag) {
            return primitive("byte", byteTag.getAsByte());
        } else if (tag instanceof ByteArrayTag byteArrayTag) {
            return array("byte_array", byteArrayTag.getAsByteArray());
        } else if (tag instanceof IntArrayTag intArrayTag) {
            return array("int_array", intArrayTag.getAsIntArray());
        } else if (tag instanceof LongArrayTag longArrayTag) {
            return array("long_array", longArrayTag.getAsLongArray());
        } else if (tag instanceof ShortTag shortTag) {
            // Numeric tags are wrapped with their type name. A bare JSON number would lose its
            // width and read back as a different tag type.
            return primitive("short", shortTag.getAsShort());
        } else if (tag instanceof IntTag intTag) {
            return primitive("int", intTag.getAsInt());
        } else if (tag instanceof LongTag longTag) {
            return primitive("long", longTag.getAsLong());
        } else if (tag instanceof FloatTag floatTag) {
            return primitive("float", floatTag.getAsFloat());
        } else if (tag instanceof DoubleTag doubleTag) {
            return primitive("double", doubleTag.getAsDouble());
        } else if (tag instanceof StringTag stringTag) {
            // Strings stay as bare JSON strings and are read back through convertPrimitiveObject.
            return new JsonPrimitive(stringTag.getAsString());
        }

        // Fallback to string representation for unhandled tags
        return new JsonPrimitive(tag.toString());
    }

    /**
     * Constructs a JsonObject for a primitive value (e.g., number) with a type and value.
     *
     * @param type The type of the value (e.g., "int", "float").
     * @param value The numeric value.
     * @return The constructed JsonObject.
     */
    private static JsonObject primitive(String type, Number value) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(FIELD_TYPE, type);
        jsonObject.addProperty(FIELD_VALUE, value);
        return jsonObject;
    }

    /**
     * Constructs a JsonObject for an array of numbers with a type and the values.
     *
     * @param type The type of the array (e.g., "int_array").
     * @param values The byte, int or long array.
     * @return The constructed JsonObject.
     */
    private static JsonObject array(String type, Object values) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(FIELD_TYPE, type);
        jsonObject.add(FIELD_VALUE, GSON.toJsonTree(values));
        return jsonObject;
    }
}
