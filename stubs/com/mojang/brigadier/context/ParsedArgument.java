// Stand-in of Mojang Brigadier's com.mojang.brigadier.context.ParsedArgument (a parsed value and where it was read).
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
    private final T result;

    /**
     * Start and end are dropped here; Brigadier keeps them as getRange.
     */
    public ParsedArgument(int start, int end, T result) {
        this.result = result;
    }

    public T getResult() { return result; }
}
