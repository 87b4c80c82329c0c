/*
 * Sums item counts per item id. The first stack for an id is copied into the map, and later stacks
 * with that id only raise the copy's count; empty stacks are ignored.
 */
package org.telraria.mc.globalvillages.helpers;

import java.util.HashMap;

import net.minecraft.world.item.ItemStack;

public class GVItemStackCounter extends HashMap<String, ItemStack> {

  private static final long serialVersionUID = -170267874964074524L;

  public void add(ItemStack itemStack) {
    if (!itemStack.isEmpty()) {
      String item = GVIdHelper.itemId(itemStack);
      if (this.containsKey(item)) {
        this.get(item).setCount(this.get(item).getCount() + itemStack.getCount());
      } else {
        this.put(item, itemStack.copy());
      }
    }

  }
}
