// Stand-in for Minecraft: the status effects this mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    /**
     * Direct holders that are never registered; Minecraft's effects are registry references.
     */
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect("poison"));
    public static final Holder<MobEffect> WITHER = Holder.direct(new MobEffect("wither"));
    public static final Holder<MobEffect> SLOWNESS = Holder.direct(new MobEffect("slowness"));
    public static final Holder<MobEffect> MINING_FATIGUE = Holder.direct(new MobEffect("mining_fatigue"));
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("darkness"));

    private MobEffects() {}
}
