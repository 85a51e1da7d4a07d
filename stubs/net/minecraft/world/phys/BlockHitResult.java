// Stand-in for Minecraft: where a player's click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(Vec3 getLocation, BlockPos getBlockPos) {}
