/*
 * Works out the items one village earns from its villagers' professions and gathers warnings for
 * the player. call first computes a productivity reduction from missing beds and doors. For each
 * profession it then adds currency and item rewards per villager level from datapack tax data.
 * Once per profession it also adds farmland and entity yields through helper classes. The caller
 * reads the result items and alert messages from this object after call returns.
 */
package org.telraria.mc.globalvillages.threads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.minecraft.world.item.ItemStack;

import org.telraria.mc.globalvillages.Config;
import org.telraria.mc.globalvillages.GVGeneralException;
import org.telraria.mc.globalvillages.GVLogger;
import org.telraria.mc.globalvillages.datapack.BiomeTaxData;
import org.telraria.mc.globalvillages.datapack.ProfessionLevelTaxData;
import org.telraria.mc.globalvillages.datapack.ProfessionTaxData;
import org.telraria.mc.globalvillages.datapack.RewardItemData;
import org.telraria.mc.globalvillages.datapack.RewardItems;
import org.telraria.mc.globalvillages.datapack.managers.GVDataManagers;
import org.telraria.mc.globalvillages.dto.FarmDistributionResult;
import org.telraria.mc.globalvillages.helpers.GVEntityTaxHelper;
import org.telraria.mc.globalvillages.helpers.GVFarmlandTaxHelper;
import org.telraria.mc.globalvillages.helpers.GVTranslationHelper;
import org.telraria.mc.globalvillages.savedata.VillageData;
import org.telraria.mc.globalvillages.savedata.VillagerProfessionCount;

public class VillageTaxDistributionTask implements Callable<VillageTaxDistributionTask> {

    private List<ItemStack> resultItems = new ArrayList<>();
    private List<String> alertMessages = new ArrayList<>();

    /**
     * Holds the village name or id with its position, for log lines and alert texts.
     */
    private String villageString;
    /**
     * Set by calculateVillageProductivity and read by calculatAmount, so it must be computed
     * before any reward is added.
     */
    private double totalReduction;

    private VillageData villageData;

    public VillageTaxDistributionTask(VillageData villageData) {

        this.villageData = villageData;
        // Built once at construction, so a later rename of the village does not change this text.
        this.villageString = String.format("%s(%s)", this.getVillageName(), villageData.getPos());
    }

    public List<ItemStack> getResultItems() {
        return resultItems;
    }

    public List<String> getAlertMessages() {
        return alertMessages;
    }

    public String getVillageString() {
        return this.villageString;
    }

    public VillageData getVillageData() {
        return this.villageData;
    }

    public String getVillageName() {
        if (this.villageData.getName() != null) {
            return this.villageData.getName();
        } else {
            return this.villageData.getVillageId();
        }
    }

    @Override
    public VillageTaxDistributionTask call() {
        GVLogger.debug("Processing tax for village %s", this.villageString);
        // Runs first because calculatAmount reads totalReduction.
        this.calculateVillageProductivity();

        for (Map.Entry<String, VillagerProfessionCount> entry : this.villageData.getProfessions().entrySet()) {
            if (entry.getValue() != null) {
                processTaxForProfession(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    private void processTaxForProfession(String profession, VillagerProfessionCount count) {
        // The biome data is looked up once per profession and shared by all of its levels.
        BiomeTaxData biomeTaxData = GVDataManagers.BIOME_TAX.get(this.villageData.getBiome());
        ProfessionTaxData professionTaxData = GVDataManagers.PROFESSION_TAX.get(profession);
        for (int level : count.getLevels()) {
            GVLogger.debug("Processing tax for: %s(%d) -> %d", profession, level,
                    count.getLevelCount(level));
            if (professionTaxData != null) {
                // Level data is keyed by the level number as a string, such as "2"; a profession
                // or level with no tax data adds no currency or items.
                ProfessionLevelTaxData villagerTaxData = professionTaxData.getProfession(level + "");
                if (villagerTaxData != null) {
                    processTaxForProfessionLevel(profession, professionTaxData, count, level, villagerTaxData,
                            biomeTaxData);
                }
            }

        }
        // Farm and entity yields cover all levels of the profession at once, so they run once.
        if (professionTaxData != null) {
            if (this.villageData.getFarmland() != null && !this.villageData.getFarmland().isEmpty()) {
                this.addFarmlandRewards(profession, count, professionTaxData, biomeTaxData);
            }
            if (this.villageData.getEntityCounts() != null && !this.villageData.getEntityCounts().isEmpty()) {
                this.addEntityRewards(profession, count, professionTaxData);
            }
        }
    }

    private void processTaxForProfessionLevel(String profession, ProfessionTaxData professionTaxData,
            VillagerProfessionCount count, int level, ProfessionLevelTaxData villagerTaxData,
            BiomeTaxData biomeTaxData) {
        this.addCurrencyReward(villagerTaxData, count.getLevelCount(level));
        this.addItemReward(villagerTaxData, count.getLevelCount(level), biomeTaxData);
    }

    private void addCurrencyReward(ProfessionLevelTaxData villagerTaxData, int villagersCount) {
        if (villagerTaxData.getCurrency() > 0) {
            // Currency uses a biome factor of 1.0, so only the productivity reduction and the
            // villager count change it.
            int reward = this.calculatAmount(villagerTaxData.getCurrency(), villagersCount, 1.0);
            this.addVillageReward(RewardItems.getCurrancyInstance(), reward);
        }
    }

    private void addItemReward(ProfessionLevelTaxData villagerTaxData, int villagersCount, BiomeTaxData biomeTaxData) {
        for (RewardItemData levelTaxData : villagerTaxData.getTaxItems()) {
            // The biome adjustment is looked up per item, so one biome can raise one item and
            // lower another.
            int amount = this.calculatAmount(levelTaxData.getQuantity(), villagersCount,
                    biomeTaxData.getItemAdjustment(levelTaxData.getItem()));
            if (amount > 0) {
                this.addVillageReward(levelTaxData, amount);
            } else if (this.totalReduction > 0) {
                GVLogger.debug("Village productivity reduction of %.2f to heigh for item: %s",
                        this.totalReduction, levelTaxData.getItem());
            }
        }
    }

    private void addFarmlandRewards(String profession, VillagerProfessionCount count,
            ProfessionTaxData professionTaxData, BiomeTaxData biomeTaxData) {

        if (professionTaxData.hasFarmYieldData()) {
            GVLogger.debug("Processing farmland for: %s in biome %s", profession,
                    GVTranslationHelper.getTranslatedText(biomeTaxData.getName()));
            int alertThreshold = Config.alertPlayerProductionThreshold;

            FarmDistributionResult result = GVFarmlandTaxHelper.calculateReward(count, this.villageData.getFarmland(),
                    professionTaxData.getFarmYieldData(), biomeTaxData);
            // Positive means more farm blocks than the farmers can work, negative means spare
            // farmer capacity; with a threshold of 5, a potential yield of 20 against a capacity
            // of 12 gives 8 and adds the first message.
            int difference = result.getTotalPotentialYield() - result.getTotalCapacity();
            // Alerts need the config switch on and a difference strictly larger than the
            // threshold, so a difference equal to it stays silent.
            if (Config.alertPlayerProduction && Math.abs(difference) > alertThreshold) {
                if (difference > 0) {
                    this.alertMessages
                            .add(String.format(
                                    "For the profession %s you have %d more farm blocks than your farmers can handel",
                                    profession, difference));
                } else if (difference < 0) {
                    this.alertMessages
                            .add(String.format(
                                    "For the profession %s your farmers capacity exceeds your farms by %d farm blocks",
                                    profession, difference * -1));
                }
            }
            // Farm rewards go straight into the results without passing through calculatAmount, so
            // the bed and door reduction does not lower them.
            this.resultItems.addAll(result.getRewardItems());
        }
    }

    private void addEntityRewards(String profession, VillagerProfessionCount count,
            ProfessionTaxData professionTaxData) {

        if (professionTaxData.hasEntityYieldData()) {
            GVLogger.debug("Processing entity for: %s", profession);
            int alertThreshold = Config.alertPlayerProductionThreshold;
            FarmDistributionResult result = GVEntityTaxHelper.calculateReward(count, this.villageData.getEntityCounts(),
                    professionTaxData.getEntityYieldData());
            // Same sign rule as for farmland: positive means more entities than capacity, negative
            // means spare capacity.
            int difference = result.getTotalPotentialYield() - result.getTotalCapacity();
            if (Config.alertPlayerProduction && Math.abs(difference) > alertThreshold) {
                if (difference > 0) {
                    this.alertMessages
                            .add(String.format(
                                    "For the profession %s you have %d more entities than your villagers can handel",
                                    profession, difference));
                } else if (difference < 0) {
                    this.alertMessages
                            .add(String.format(
                                    "For the profession %s your villagers capacity exceeds your entities by %d",
                                    profession, difference * -1));
                }
            }
            // As with farmland, these rewards are not scaled by totalReduction.
            this.resultItems.addAll(result.getRewardItems());
        }
    }

    /**
     * Computes ceil(quantity * max(0, 1 - totalReduction)) * villagerCount * biomeFactor,
     * truncated to int and never below zero. For example, quantity 3, reduction 0.25, 2 villagers
     * and biome factor 1.5 give ceil(2.25) = 3, then 3 * 2 * 1.5 = 9. A reduction of 1.0 or more
     * gives 0.
     */
    private int calculatAmount(int quantity, int villagerCount, double biomeFactor) {
        return Math.max(0, (int) (Math.ceil((quantity * Math.max(0.0, 1.0 - this.totalReduction))) * villagerCount
                * biomeFactor));
    }

    private void addVillageReward(RewardItemData rewardItem, int amount) {
        try {
            // One reward can become several stacks; if conversion throws, the error is logged and
            // only that reward is dropped.
            this.resultItems.addAll(rewardItem.toItemStack(amount));
        } catch (GVGeneralException e) {
            GVLogger.error(e.getMessage());
        }
    }

    private void calculateVillageProductivity() {
        // One bed is needed per villager and one door per two villagers, rounded down.
        int requiredBeds = this.villageData.getVillagersCount();
        int requiredDoors = requiredBeds / 2;

        int bedDeficit = Math.max(0, requiredBeds - this.villageData.getNumberOfBeds());
        int doorDeficit = Math.max(0, requiredDoors - this.villageData.getNumberOfDoors());

        if (villageData.getNumberOfBeds() < requiredBeds) {
            GVLogger.debug("Not enough beds for village: %s at %s", this.villageData.getVillageId(), this.villageData.getPos());
            this.alertMessages.add(String.format(
                    "Your village %s needs some more beds. Productivity of the village is reduced.", this.villageString));
        }

        if (villageData.getNumberOfDoors() < requiredDoors) {
            GVLogger.debug("Not enough doors for village: %s at %s", this.villageData.getVillageId(), this.villageData.getPos());
            this.alertMessages.add(String.format(
                    "Your village %s needs some more doors. Productivity of the village is reduced.", this.villageString));
        }

        double bedReductionFactor = 0.1;
        double doorReductionFactor = 0.05;

        // Each missing bed costs 10% and each missing door 5%: 10 villagers with 7 beds and 3
        // doors lack 3 beds and 2 doors, giving 0.3 + 0.1 = 0.4.
        this.totalReduction = bedDeficit * bedReductionFactor + doorDeficit * doorReductionFactor;
        GVLogger.debug("totalReduction for village %s: %.2f", this.villageData.getVillageId(), this.totalReduction);
    }
}
