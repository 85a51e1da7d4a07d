// Stand-in for Brigadier: collects suggestions for the word being typed, written for this mod's calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    /** remaining is what is typed of the word being completed. */
    public SuggestionsBuilder(String remaining) { this.remaining = remaining; }

    public String getRemaining() { return remaining; }
    public SuggestionsBuilder suggest(String text) { result.add(new Suggestion(text)); return this; }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(result)); }
}
