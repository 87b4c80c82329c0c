// Stand-in for the host's (Minecraft 1.21.1) class: a villager with its data and trades (no AI).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE, 1);
    private MerchantOffers offers = new MerchantOffers();

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    public MerchantOffers getOffers() {
        // Trades are never generated here, where the game's getOffers builds them from the
        // profession when none exist.
        return offers;
    }

    public void setOffers(MerchantOffers offers) {
        this.offers = offers;
    }
}
