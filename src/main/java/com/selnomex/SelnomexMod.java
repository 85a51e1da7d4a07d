/*
 * Sets up the mod when NeoForge constructs it: item, block, creative tab and data attachment
 * registers join the mod bus, and every gameplay handler plus command registration joins the game
 * bus.
 */
package com.selnomex;

import com.selnomex.item.SelnomexItems;
import com.selnomex.storage.SelnomexDataAttachments;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(SelnomexMod.MOD_ID)
public final class SelnomexMod {
    public static final String MOD_ID = "selnomex";

    public SelnomexMod(IEventBus modBus, ModContainer container) {
        // Deferred registers must join the mod bus during construction, before the registry events
        // they listen for fire.
        SelnomexItems.ITEMS.register(modBus);
        SelnomexItems.BLOCKS.register(modBus);
        SelnomexItems.CREATIVE_TABS.register(modBus);
        SelnomexDataAttachments.ATTACHMENTS.register(modBus);

        // addListener works out each event type from the handler's parameter, so one call per
        // handler suffices.
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onMobDeath);
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onEntityHurt);
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onLivingTick);
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onRightClickEntity);
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onItemToss);
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onPetMount);
        NeoForge.EVENT_BUS.addListener(SelnomexEvents::onServerTick);
        NeoForge.EVENT_BUS.addListener(SelnomexCommands::register);
    }
}
