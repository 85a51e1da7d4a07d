/*
 * Declares the selnomex deferred registers and the items, block, block item and creative tab
 * registered through them, plus factory methods for decorated stacks. Each item's properties get a
 * registry id from properties(path), matching the name passed to register. The creative tab lists
 * one egg per species followed by the other items. It builds each egg with egg(), so every entry
 * carries its species data, model key, name and lore. The factories call DeferredItem.get(), which
 * resolves only after registration has run.
 */
package com.selnomex.item;

import com.selnomex.SelnomexConfig;
import com.selnomex.SelnomexSpecies;
import com.selnomex.machine.FusionChamberBlock;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SelnomexItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("selnomex");
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "selnomex");
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "selnomex");

    /**
     * Builds properties with the item's registry key already set; the path must equal the name
     * used in the matching ITEMS.register call.
     */
    private static Item.Properties properties(String path) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("selnomex", path)));
    }

    public static final DeferredItem<Item> BOSS_EGG = ITEMS.register("boss_egg",
            () -> new BossEggItem(properties("boss_egg").stacksTo(1)));
    public static final DeferredItem<Item> DRAGON_SCALE = ITEMS.register("dragon_scale",
            () -> new Item(properties("dragon_scale").rarity(Rarity.RARE)));
    public static final DeferredItem<Item> ECHO_CORE = ITEMS.register("echo_core",
            () -> new Item(properties("echo_core").rarity(Rarity.RARE)));
    /**
     * Equipment asset id used when the crown is worn in the head slot.
     */
    private static final ResourceKey<EquipmentAsset> CROWN_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID,
            Identifier.fromNamespaceAndPath("selnomex", "champions_crown"));

    public static final DeferredItem<Item> CHAMPIONS_CROWN = ITEMS.register("champions_crown",
            () -> new CrownItem(properties("champions_crown").stacksTo(1).rarity(Rarity.EPIC)
                    .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.HEAD)
                            .setAsset(CROWN_ASSET).build())));
    /**
     * 2031 uses, the durability vanilla gives netherite swords.
     */
    public static final DeferredItem<Item> DRAGON_SCALE_BLADE = ITEMS.register("dragon_scale_blade",
            () -> new DragonBladeItem(properties("dragon_scale_blade").durability(2031).rarity(Rarity.EPIC)));
    public static final DeferredHolder<Block, FusionChamberBlock> FUSION_CHAMBER = BLOCKS.register("fusion_chamber",
            () -> new FusionChamberBlock(BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("selnomex", "fusion_chamber")))
                    .mapColor(MapColor.COLOR_PURPLE).strength(4.0F).requiresCorrectToolForDrops()));
    /**
     * The supplier calls FUSION_CHAMBER.get(), which works because blocks are registered before
     * items.
     */
    public static final DeferredItem<BlockItem> FUSION_CHAMBER_ITEM = ITEMS.register("fusion_chamber",
            () -> new BlockItem(FUSION_CHAMBER.get(), properties("fusion_chamber")));

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SELNOMEX_TAB =
            CREATIVE_TABS.register("selnomex", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.selnomex"))
                    .icon(() -> egg("frost_golem", "RARE", ""))
                    .displayItems((parameters, output) -> {
                        // Adds one egg per species key, in the order keys() returns them, each
                        // tagged with that species' own rarity.
                        for (String species : SelnomexSpecies.keys()) {
                            output.accept(egg(species, SelnomexSpecies.get(species).rarity, ""));
                        }
                        output.accept(DRAGON_SCALE.get());
                        output.accept(ECHO_CORE.get());
                        output.accept(CHAMPIONS_CROWN.get());
                        output.accept(DRAGON_SCALE_BLADE.get());
                        output.accept(FUSION_CHAMBER_ITEM.get());
                    }).build());

    /**
     * Builds a boss egg whose name, model key, lore and custom data all come from the arguments.
     * The model key is lowercased with Locale.ROOT, so FROST_GOLEM selects frost_golem, while the
     * stored species keeps its original case. hatch_start is left for BossEggItem.use to stamp.
     */
    public static ItemStack egg(String species, String rarity, String mutation) {
        ItemStack stack = new ItemStack(BOSS_EGG.get());
        stack.set(DataComponents.CUSTOM_NAME,
                Component.literal("✦ " + SelnomexSpecies.display(species) + " Egg"));
        stack.set(DataComponents.CUSTOM_MODEL_DATA,
                new CustomModelData(List.of(), List.of(), List.of(species.toLowerCase(Locale.ROOT)), List.of()));
        stack.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("§7Rarity: §d" + rarity),
                Component.literal("§7Right-click to begin hatching"),
                Component.literal("§8Species: " + species))));
        CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> {
            var profile = SelnomexSpecies.get(species);
            nbt.putString("species", species);
            nbt.putString("rarity", rarity);
            nbt.putString("mutation", mutation);
            // A species hatchTicks of zero or below falls back to the global HATCH_TICKS: 0 uses
            // the config value, and 400 stays 400.
            nbt.putInt("hatch_ticks", profile.hatchTicks > 0 ? profile.hatchTicks : SelnomexConfig.HATCH_TICKS);
        });
        return stack;
    }

    /**
     * Sets only the display name and lore. Champion and kills appear as lore text and are not
     * stored in custom data.
     */
    public static ItemStack crown(String champion, int kills) {
        ItemStack stack = new ItemStack(CHAMPIONS_CROWN.get());
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("👑 Champion's Crown"));
        stack.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("§6The Champion's Crown"),
                Component.literal("§7Held by the greatest warrior"),
                Component.literal("§7on this server."),
                Component.literal("§eChampion: " + champion),
                Component.literal("§ePlayer Kills: " + kills),
                Component.literal("§8Cannot be dropped or transferred."))));
        return stack;
    }

    /**
     * Sets only the name and lore; the breath behaviour comes from DragonBladeItem itself, and no
     * code here reads the lore text.
     */
    public static ItemStack blade() {
        ItemStack stack = new ItemStack(DRAGON_SCALE_BLADE.get());
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("⚔ Dragon Scale Blade"));
        stack.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("§7Forged from an Ender Dragon's scale."),
                Component.literal("§5Dragon's Edge: bonus damage to hostile mobs"),
                Component.literal("§5Dragon Breath: use to release a charged blast"))));
        return stack;
    }

    /**
     * The class holds only static registrations and factories and is not instantiated.
     */
    private SelnomexItems() {
    }
}
