// Stand-in for Brigadier: one suggested completion, written for this mod's calls.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;

    public Suggestion(String text) { this.text = text; }

    public String getText() { return text; }
}
