// Stand-in for Minecraft: a chat text; formatting codes stay in the plain string.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }
    /** Shows the key itself: the stand-in loads no language file. */
    public static Component translatable(String key) { return new Component(key); }

    public String getString() { return text; }
    @Override public String toString() { return text; }
    @Override public boolean equals(Object o) { return o instanceof Component c && c.text.equals(text); }
    @Override public int hashCode() { return text.hashCode(); }
}
