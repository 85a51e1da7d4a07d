/*
 * Fixed pet settings: the taming item, follow and teleport distances in blocks, and a chat message
 * builder.
 */
package com.selnomex;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class SelnomexSettings {
    public static final String TAME_ITEM_NAME = "Golden Carrot";

    public static Item tameItem() { return Items.GOLDEN_CARROT; }
    public static double followDistance() { return 6.0; }
    public static double teleportDistance() { return 16.0; }

    /** Substitutes %placeholders% into the fallback text and adds the Selnomex prefix. */
    public static Component message(String key, String fallback, String... replacements) {
        String value = fallback;
        // Replacements come as name, value pairs, and an odd last element is ignored; fallback
        // "%pet% hatched" with the pair pet, Drake yields "§6[Selnomex] §rDrake hatched".
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            value = value.replace("%" + replacements[i] + "%", replacements[i + 1]);
        }
        return Component.literal("§6[Selnomex] §r" + value);
    }

    private SelnomexSettings() {}
}
