// Stand-in for Brigadier: the outcome of parsing one line, written for this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** context holds the source, the parsed arguments and the last matched node; error is null when the line fully parsed. */
public record ParseResults<S>(String input, CommandContext<S> context, CommandSyntaxException error) {
}
