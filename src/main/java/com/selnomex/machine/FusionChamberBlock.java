/*
 * Right-clicking this block with no item opens the fusion menu for the clicking server player at
 * the clicked position; the client side opens nothing but still reports success.
 */
package com.selnomex.machine;

import com.selnomex.gui.SelnomexFusionGui;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The fusion chamber: right-clicking it on the server opens its fusion menu.
 */
public final class FusionChamberBlock extends Block {
    public FusionChamberBlock(Properties properties) {
        super(properties);
    }

    /**
     * Reports success on both sides whether or not a menu opened: SUCCESS on the client,
     * SUCCESS_SERVER on the server. A server-side player that is not a ServerPlayer gets no menu
     * but is still answered with success.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) SelnomexFusionGui.open(serverPlayer, pos);
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
