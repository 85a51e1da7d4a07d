// Stand-in for Minecraft: a block's state (the stand-in's blocks have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock) {
    public boolean is(Block block) { return getBlock == block; }

    /** The host's right-click on a block with nothing used on it. */
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }
}
