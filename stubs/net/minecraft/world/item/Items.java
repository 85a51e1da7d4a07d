// Stand-in for Minecraft: the vanilla items that this mod names, registered under their minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item GOLDEN_CARROT = register("golden_carrot");
    public static final Item BONE = register("bone");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item AMETHYST_BLOCK = register("amethyst_block");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item PAPER = register("paper");
    public static final Item BARRIER = register("barrier");
    public static final Item WARDEN_SPAWN_EGG = register("warden_spawn_egg");
    public static final Item DRAGON_EGG = register("dragon_egg");
    public static final Item LIME_DYE = register("lime_dye");
    public static final Item YELLOW_DYE = register("yellow_dye");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item SHIELD = register("shield");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item SADDLE = register("saddle");
    public static final Item NAME_TAG = register("name_tag");
    static {
        for (String reward : new String[] {"prismarine_shard", "emerald", "leather", "gold_ingot", "blaze_rod",
                "packed_ice", "magma_cream", "ghast_tear", "iron_ingot", "stone"}) register(reward);
    }

    private static Item register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Every item gets default properties here (stacks of 64, common rarity, no components,
        // plain Item rather than BlockItem), so the iron sword, shield, saddle and enchanted book
        // stack to 64, where vanilla stacks them to 1.
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private Items() {}
}
