// Stand-in for Minecraft: the attributes this mod reads and changes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("max_health", 20.0));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute("attack_damage", 2.0));
    /**
     * Default 0.25 here; Minecraft's movement speed attribute defaults to 0.7.
     */
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("movement_speed", 0.25));
    public static final Holder<Attribute> ARMOR = Holder.direct(new Attribute("armor", 0.0));
    public static final Holder<Attribute> SCALE = Holder.direct(new Attribute("scale", 1.0));

    private Attributes() {}
}
