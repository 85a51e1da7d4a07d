// Stand-in for Minecraft: the vanilla blocks that this mod names, registered under their minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block END_STONE = register("end_stone");
    public static final Block PRISMARINE = register("prismarine");

    private static Block register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Every block gets default properties, so stone here has strength 0 and needs no tool,
        // unlike vanilla stone.
        return Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
    }

    private Blocks() {}
}
