/*
 * Holds the mutable state of one village: its identity and position, block, bed and door counts,
 * villager tallies per profession, entity and farmland counts, optional market place and docks
 * positions, and a buffer of pending reward items. The same object is written to disk by
 * GlobalVillageSaveHandler and sent over the network through CODEC. Gson can build instances
 * without running field initializers, since the class has no no-arg constructor. For that reason,
 * the collections are read through getters that create them when they are null.
 */
package org.telraria.mc.globalvillages.savedata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;

import org.telraria.mc.globalvillages.datapack.RewardItemData;

@Data
public class VillageData {
    /**
     * Sends the village as a single UTF-8 string. encode runs on write and decode runs on read.
     */
    public static final StreamCodec<ByteBuf, VillageData> CODEC = ByteBufCodecs.STRING_UTF8.map(VillageData::decode,
            VillageData::encode);

    /**
     * Compact output keeps the encoded network string short. It is separate from the
     * pretty-printing instance the save handler uses.
     */
    private static final Gson GSON = new GsonBuilder()
            .create();
    
    private String villageId = "";
    private String ownerId = "";
    private String name = "";
    private String typeName = "";
    private String biome = "";
    private BlockPos pos = null;
    private int numberOfBlocks = 0;
    private int numberOfBeds = 0;
    private int numberOfDoors = 0;
    private int numberOfContainers = 0;
    private int numberOfVillagers = 0;
    /**
     * This field has no initializer. getProfessions creates the map on first use.
     */
    private Map<String, VillagerProfessionCount> professions;
    private BlockPos landMarketPlace = null;
    private BlockPos docks = null;
    private EntityCountData entityCounts;
    private FarmlandData farmland = new FarmlandData();

    /**
     * Keyed by RewardItemData.getHash(). Each value carries the quantity still owed for that item.
     */
    private Map<String, RewardItemData> itemBuffer = new HashMap<>();

    public VillageData(String villageId, String ownerId, BlockPos pos) {
        this.villageId = villageId;
        this.ownerId = ownerId;
        this.setPos(pos);
    }

    public boolean hasLandMarketPlace() {
        return landMarketPlace != null;
    }

    public boolean hasDocks() {
        return docks != null;
    }

    /**
     * Ownership is an exact string match against the player's UUID in its string form.
     */
    public boolean isOwner(Player player) {
        return ownerId.equals(player.getStringUUID());
    }

    public void addBeds(int count) {
        numberOfBeds += count;
    }

    public void addDoors(int count) {
        numberOfDoors += count;
    }

    public void addTotalBlocks(int count) {
        numberOfBlocks += count;
    }

    /**
     * Returns the same value as numberOfBlocks under a second name.
     */
    public int getTotalBlocks() {
        return numberOfBlocks;
    }

    public int getVillagersCount() {
        return numberOfVillagers;
    }

    /**
     * Creating the map here covers both a fresh object and one loaded by Gson without the field.
     */
    public Map<String, VillagerProfessionCount> getProfessions() {
        if (professions == null) {
            professions = new HashMap<>();
        }

        return professions;
    }

    public EntityCountData getEntityCounts() {
        if (entityCounts == null) {
            entityCounts = new EntityCountData();
        }
        return entityCounts;
    }

    public FarmlandData getFarmland() {
        if (farmland == null) {
            farmland = new FarmlandData();
        }
        return farmland;
    }

    /**
     * Clears the profession and entity tallies and the villager count.
     */
    public void clearCounts() {
        getProfessions().clear();
        getEntityCounts().clear();
        numberOfVillagers = 0;
    }

    /**
     * Together with clearCounts, this zeroes every tally except numberOfContainers.
     */
    public void resetBlockCounts() {
        numberOfBlocks = 0;
        numberOfBeds = 0;
        numberOfDoors = 0;
        getFarmland().clear();
    }

    public void addVillager(String profession, int level) {
        // A profession seen for the first time gets a new VillagerProfessionCount. The total is
        // then recomputed from every profession rather than incremented, so it always matches the
        // map.
        VillagerProfessionCount currentCount = getProfessions().computeIfAbsent(profession,
                n -> new VillagerProfessionCount());
        currentCount.addLevelCount(level);
        updateVillagerCount();
    }

    public void addEntity(String entityId) {
        addEntity(entityId, 1);
    }

    public void addEntity(String entityId, int count) {
        // computeIfAbsent stores 0 for a new id, and the put then overwrites it with the sum.
        int currentCount = getEntityCounts().computeIfAbsent(entityId, n -> 0);
        getEntityCounts().put(entityId, currentCount + count);
    }


    /**
     * Merges the given counts into farmland by adding them per key, without changing the input.
     * For example, farmland {a=2} plus {a=3, b=1} gives {a=5, b=1}.
     */
    public void addAll(Map<String, Integer> farmland) {
        for (Map.Entry<String, Integer> entry : farmland.entrySet()) {
            int current = getFarmland().getOrDefault(entry.getKey(), 0);
            getFarmland().put(entry.getKey(), current + entry.getValue());
        }
    }

    /**
     * Null entries are skipped rather than counted.
     */
    private void updateVillagerCount() {
        numberOfVillagers = 0;
        for (Map.Entry<String, VillagerProfessionCount> entry : getProfessions().entrySet()) {
            if (entry.getValue() != null) {
                numberOfVillagers += entry.getValue().getCount();
            }
        }
    }

    public String encode() {
        // The JSON bytes are wrapped in Base64, so the network carries plain ASCII text.
        return Base64.getEncoder().encodeToString(GSON.toJson(this).getBytes());
    }

    /**
     * Base64.getDecoder throws IllegalArgumentException if the input is not valid Base64.
     */
    public static VillageData decode(String encodedVillageData) {
        String villageData = new String(Base64.getDecoder().decode(encodedVillageData));
        return GSON.fromJson(villageData, VillageData.class);
    }

    /**
     * Entries are keyed by getHash(). An unseen hash stores rewardItem.cloneEmptyQuantity(), and
     * later calls add to its quantity.
     */
    public void addItemsToBuffer(RewardItemData rewardItem, int totalRemaining) {
        RewardItemData itemData = getItemBuffer().computeIfAbsent(rewardItem.getHash(),
                h -> rewardItem.cloneEmptyQuantity());

        // Example: a first call with 5 stores a clone with quantity 0, then sets it to 5. A later
        // call with 3 for the same hash makes it 8.
        itemData.setQuantity(itemData.getQuantity() + totalRemaining);
    }

    /**
     * Unlike addItemsToBuffer, this sets an absolute quantity. An unknown hash is ignored.
     */
    public void updateItemsToBuffer(String hash, int remaining) {
        RewardItemData itemData = getItemBuffer().get(hash);
        if (itemData != null) {
            itemData.setQuantity(remaining);
        }
    }

    /**
     * Returns the removed entry, or null when the hash was not buffered.
     */
    public RewardItemData removeItemFromBuffer(String hash) {
        return getItemBuffer().remove(hash);
    }

    public boolean hasBufferedItems() {
        return !getItemBuffer().isEmpty();
    }

    public Map<String, RewardItemData> getItemBuffer() {
        if (itemBuffer == null) {
            itemBuffer = new HashMap<>();
        }
        return itemBuffer;
    }
}
