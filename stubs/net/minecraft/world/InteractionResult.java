// Stand-in for Minecraft: the result of using an item or a block.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, SUCCESS_SERVER, CONSUME, FAIL, PASS }
