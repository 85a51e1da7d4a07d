// Stand-in for Minecraft: tool materials; combat stats are not simulated.
package net.minecraft.world.item;

public record ToolMaterial(int durability) {
    public static final ToolMaterial NETHERITE = new ToolMaterial(2031);

    public Item.Properties applySwordProperties(Item.Properties properties, float attackDamage, float attackSpeed) {
        return properties.durability(durability);
    }
}
