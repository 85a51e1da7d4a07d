// Stand-in for Minecraft: entity types, registered under their minecraft ids with base attributes.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<AgeableMob> WOLF = register("wolf", AgeableMob::new, 8, 4, 0.3);
    public static final EntityType<Player> PLAYER = register("player", null, 20, 1, 0.1);
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0, 0, 0);
    public static final EntityType<Mob> SNOW_GOLEM = register("snow_golem", PathfinderMob::new, 4, 0, 0.2);
    public static final EntityType<Mob> IRON_GOLEM = register("iron_golem", PathfinderMob::new, 100, 15, 0.25);
    public static final EntityType<Slime> MAGMA_CUBE = register("magma_cube", Slime::new, 4, 3, 0.2);
    static {
        // Each listed hostile gets the same 20 health, 4 attack and 0.25 speed; Minecraft's differ
        // by type, such as the warden's 500 health.
        for (String hostile : new String[] {"ender_dragon", "wither", "warden", "elder_guardian", "guardian", "evoker",
                "ravager", "piglin_brute", "blaze", "phantom", "vex", "ghast", "zombie"}) register(hostile, Monster::new, 20, 4, 0.25);
    }

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final Map<Holder<Attribute>, Double> baseAttributes = new HashMap<>();

    private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory) { this.name = name; this.factory = factory; }

    private static <T extends Entity> EntityType<T> register(String name, BiFunction<EntityType<T>, Level, T> factory, double health, double attack, double speed) {
        EntityType<T> type = new EntityType<>(name, factory);
        type.baseAttributes.put(Attributes.MAX_HEALTH, health);
        type.baseAttributes.put(Attributes.ATTACK_DAMAGE, attack);
        type.baseAttributes.put(Attributes.MOVEMENT_SPEED, speed);
        type.baseAttributes.put(Attributes.ARMOR, 0.0);
        type.baseAttributes.put(Attributes.SCALE, 1.0);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
    }

    /**
     * Gives null for the item type here; Minecraft creates an item entity.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.apply(this, level); }

    /** The base value of each attribute that this type's entities have. */
    public Map<Holder<Attribute>, Double> baseAttributes() { return baseAttributes; }

    /**
     * A literal built from the id, so iron_golem gives "Iron golem"; Minecraft's is translatable.
     */
    public Component getDescription() {
        return Component.literal(Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('_', ' '));
    }
}
