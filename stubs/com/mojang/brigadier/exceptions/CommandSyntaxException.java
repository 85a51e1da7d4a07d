// Stand-in for Brigadier: a line that does not parse or a rejected input, written for this mod's calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
