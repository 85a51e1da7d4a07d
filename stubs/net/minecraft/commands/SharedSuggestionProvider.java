// Stand-in for Minecraft: suggesting names for a command argument, written for this mod's calls.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /** Suggests the names that start with what is typed (case-insensitive). */
    static CompletableFuture<Suggestions> suggest(Iterable<String> names, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String name : names) if (name.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(name);
        return builder.buildFuture();
    }
}
