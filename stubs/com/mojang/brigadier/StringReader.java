// Stand-in for Brigadier: a cursor over a command line, written for this mod's calls.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    /** Reads up to the next space (or the end). */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    /** Reads the rest of the line. */
    public String readRemaining() {
        int start = cursor;
        cursor = string.length();
        return string.substring(start);
    }
}
