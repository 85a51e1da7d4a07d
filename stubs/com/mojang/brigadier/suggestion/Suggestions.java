// Stand-in for Brigadier: a list of suggested completions, written for this mod's calls.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) { this.list = List.copyOf(list); }

    public List<Suggestion> getList() { return list; }
}
