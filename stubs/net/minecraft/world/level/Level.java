// Stand-in for Minecraft: a level's blocks and entities, written for this mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

public class Level {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_end"));

    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Fixed to false here, so every level acts as the server side, while the real value depends on
     * the level.
     */
    public boolean isClientSide() { return false; }
    public long getGameTime() { return gameTime; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public DamageSources damageSources() { return damageSources; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Ignores the flags, sends no updates and always returns true, while the real method can
     * return false, for example outside the build height.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(e -> !e.isRemoved() && e.getUUID().equals(id)).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> !e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box))
                .map(type::cast).filter(filter).toList();
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box)).filter(filter).toList();
    }

    /**
     * Does nothing in this stub, while the real method plays the sound.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
