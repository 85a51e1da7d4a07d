/*
 * Starts hatching a boss egg when it is right-clicked, with all changes made on the server. If the
 * egg's species is missing or blank, it first writes a default species, rarity, mutation and hatch
 * time. It then records the game time at which hatching began. Finally it sets the model key and
 * name from the stored species and shows the player a hint. Eggs built by SelnomexItems.egg
 * already carry those fields, so for them only hatch_start and the model key are new; a bare egg
 * becomes a frost_golem with 200 hatch ticks.
 */
package com.selnomex.item;

import com.selnomex.SelnomexNbt;
import com.selnomex.SelnomexSpecies;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;

public final class BossEggItem extends Item {
    public BossEggItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Stack and world changes happen only on the server; the client side returns SUCCESS
        // without touching the stack.
        if (!level.isClientSide()) {
            CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> {
                // A missing or blank species replaces all four fields together, overwriting any
                // rarity or mutation already present, so the stored egg data stays consistent with
                // one species.
                if (!nbt.contains("species") || nbt.getString("species").orElse("").isBlank()) {
                    nbt.putString("species", "frost_golem");
                    nbt.putString("rarity", "RARE");
                    nbt.putString("mutation", "none");
                    nbt.putInt("hatch_ticks", 200);
                }
                // hatch_start is written only once, so using the egg again keeps the first
                // recorded game time instead of restarting it.
                if (!nbt.contains("hatch_start")) {
                    nbt.putLong("hatch_start", level.getGameTime());
                }
            });
            // The tag is read back after the update, so species is whatever is now stored; the
            // frost_golem fallback matches the default written above.
            CompoundTag data = stack.get(DataComponents.CUSTOM_DATA).copyTag();
            var species = data.getString("species").orElse("frost_golem");
            stack.set(DataComponents.CUSTOM_MODEL_DATA,
                    new CustomModelData(List.of(), List.of(), List.of(species), List.of()));
            // An existing custom name, whether set by SelnomexItems.egg or by renaming, is kept.
            if (!stack.has(DataComponents.CUSTOM_NAME)) {
                stack.set(DataComponents.CUSTOM_NAME,
                        Component.literal("✦ " + SelnomexSpecies.display(species) + " Egg"));
            }
            // Seconds are hatch_ticks / 20 with integer division, floored at 1: 200 ticks shows 10
            // seconds, and 15 ticks gives 0, which is shown as 1.
            player.displayClientMessage(Component.literal("The " + SelnomexSpecies.display(species)
                    + " egg is warming. Keep it in your inventory for about "
                    + Math.max(1, SelnomexNbt.integer(data, "hatch_ticks") / 20) + " seconds."), true);
            level.playSound(null, player.blockPosition(), SoundEvents.TURTLE_EGG_CRACK, SoundSource.PLAYERS, 0.8F, 1.0F);
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
