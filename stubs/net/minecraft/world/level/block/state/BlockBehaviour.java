// Stand-in for Minecraft: a block's behaviour and properties, written for this mod's calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        ResourceKey<Block> id;
        MapColor mapColor = MapColor.NONE;
        float strength;
        boolean requiresCorrectTool;

        public static Properties of() { return new Properties(); }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties mapColor(MapColor color) { mapColor = color; return this; }
        /**
         * Stores one value, while the real method sets both destroy time and explosion resistance
         * from it.
         */
        public Properties strength(float strength) { this.strength = strength; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectTool = true; return this; }
    }
}
