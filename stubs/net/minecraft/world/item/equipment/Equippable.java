// Stand-in for Minecraft: the equippable component (which slot, which asset).
package net.minecraft.world.item.equipment;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot, ResourceKey<EquipmentAsset> asset) {
    public static Builder builder(EquipmentSlot slot) { return new Builder(slot); }

    public static final class Builder {
        private final EquipmentSlot slot;
        private ResourceKey<EquipmentAsset> asset;

        private Builder(EquipmentSlot slot) { this.slot = slot; }

        public Builder setAsset(ResourceKey<EquipmentAsset> asset) { this.asset = asset; return this; }
        /**
         * Holds only slot and asset; the real component also has equip sounds.
         */
        public Equippable build() { return new Equippable(slot, asset); }
    }
}
