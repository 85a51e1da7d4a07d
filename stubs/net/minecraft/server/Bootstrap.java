// Stand-in for Minecraft: registers the vanilla entries before anything looks them up.
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    public static void bootStrap() {
        Items.AIR.asItem();
        Blocks.AIR.defaultBlockState();
        EntityType.WOLF.baseAttributes();
    }

    private Bootstrap() {}
}
