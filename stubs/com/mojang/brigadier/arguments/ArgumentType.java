// Stand-in for Brigadier: how an argument node reads its value, written for this mod's calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads the value at the cursor; the dispatcher puts the cursor back on failure. */
    T parse(StringReader reader) throws CommandSyntaxException;
}
