// Stand-in for the host's (Minecraft 1.21.1) class: a villager's trades.
package net.minecraft.world.item.trading;

import java.util.ArrayList;
import java.util.Collection;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    private static final long serialVersionUID = 1L;

    public MerchantOffers() {
    }

    private MerchantOffers(Collection<MerchantOffer> offers) {
        super(offers);
    }

    /**
     * This stub's copy shares the offers themselves; Minecraft copies each offer.
     */
    public MerchantOffers copy() {
        return new MerchantOffers(this);
    }
}
