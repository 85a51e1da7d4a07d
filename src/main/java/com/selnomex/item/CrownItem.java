/*
 * Champion's crown item that, unlike a plain item, cannot be placed inside container items.
 */
package com.selnomex.item;

import net.minecraft.world.item.Item;

public final class CrownItem extends Item {
    public CrownItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canFitInsideContainerItems() {
        return false;
    }
}
