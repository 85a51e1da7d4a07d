// Stand-in for Brigadier: a decimal-number argument within bounds, written for this mod's calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min;
    private final double max;

    private DoubleArgumentType(double min, double max) { this.min = min; this.max = max; }

    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }

    @Override public Double parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readWord();
        // Here only a sign, digits and at most one point followed by a digit are accepted, so "1."
        // is rejected, while Brigadier reads it as 1.0.
        if (!word.matches("-?[0-9]*\\.?[0-9]+")) throw new CommandSyntaxException("Invalid double '" + word + "'");
        double value = Double.parseDouble(word);
        if (value < min) throw new CommandSyntaxException("Double must not be less than " + min + ", found " + value);
        if (value > max) throw new CommandSyntaxException("Double must not be more than " + max + ", found " + value);
        return value;
    }
}
