// Stand-in for Minecraft: the data components this mod sets on item stacks.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Only five types exist here, each holding just a name without codec, unlike Minecraft's
 * registered components.
 */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = new DataComponentType<>("custom_model_data");
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("lore");
    public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>("equippable");

    private DataComponents() {}
}
