package net.mitavo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;

/** The console game for a test: a fresh world, lines typed in, what they printed read back; quit on close. */
public class Console implements AutoCloseable {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * Autoflush is on, so whatever a line prints is in bytes before run reads it.
     */
    private final Main game = new Main(new PrintStream(bytes, true, StandardCharsets.UTF_8));

    /** Types the lines and returns what they printed. */
    public String run(String... lines) {
        // Cleared first, so each call returns only the output of its own lines.
        bytes.reset();
        for (String line : lines) game.run(line);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        game.run("quit");
    }
}
