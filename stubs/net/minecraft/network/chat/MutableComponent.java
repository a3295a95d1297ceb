// Stand-in of Minecraft's net.minecraft.network.chat.MutableComponent (a chat text with appended siblings).
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutableComponent implements Component {
    /** Host: the en_us translations known (loaded from assets/{minecraft,mitavo}/lang/en_us.json on first use). */
    public static final Map<String, String> LANGUAGE = new ConcurrentHashMap<>();
    private static volatile boolean languageLoaded;
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(java.util.Objects.requireNonNull(text), null, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, java.util.Objects.requireNonNull(key), args.clone());
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(literal != null ? literal : translate());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    private String translate() {
        loadLanguage();
        String pattern = LANGUAGE.get(key);
        if (pattern == null) return key;
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if ("%".equals(m.group(2))) {
                rep = "%";
            } else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i >= 0 && i < args.length ? args[i] : null;
                rep = a == null ? "" : a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * Translations always come from the en_us files found on the class path under the minecraft
     * and mitavo namespaces, and the first file found wins on a duplicate key. Minecraft's class
     * uses the game's loaded Language instead, which follows the client's chosen language.
     */
    private static void loadLanguage() {
        if (languageLoaded) return;
        synchronized (LANGUAGE) {
            if (languageLoaded) return;
            languageLoaded = true;
            for (String ns : new String[] {"minecraft", "mitavo"}) {
                try {
                    ClassLoader cl = MutableComponent.class.getClassLoader();
                    Enumeration<URL> urls = cl.getResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (InputStream in = urls.nextElement().openStream()) {
                            parseFlatJson(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                                    .forEach(LANGUAGE::putIfAbsent);
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    /** Reads a JSON object of string values. */
    private static Map<String, String> parseFlatJson(String s) {
        Map<String, String> out = new java.util.LinkedHashMap<>();
        int[] pos = {0};
        skipWs(s, pos);
        expect(s, pos, '{');
        skipWs(s, pos);
        if (s.charAt(pos[0]) == '}') return out;
        while (true) {
            skipWs(s, pos);
            String k = readString(s, pos);
            skipWs(s, pos);
            expect(s, pos, ':');
            skipWs(s, pos);
            out.put(k, readString(s, pos));
            skipWs(s, pos);
            if (s.charAt(pos[0]) == ',') {
                pos[0]++;
                continue;
            }
            expect(s, pos, '}');
            return out;
        }
    }

    private static void skipWs(String s, int[] pos) {
        while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) pos[0]++;
    }

    private static void expect(String s, int[] pos, char c) {
        if (pos[0] >= s.length() || s.charAt(pos[0]) != c) {
            throw new IllegalArgumentException("Bad language file: expected '" + c + "' at " + pos[0]);
        }
        pos[0]++;
    }

    private static String readString(String s, int[] pos) {
        expect(s, pos, '"');
        StringBuilder b = new StringBuilder();
        while (true) {
            char c = s.charAt(pos[0]++);
            if (c == '"') return b.toString();
            if (c != '\\') {
                b.append(c);
                continue;
            }
            char e = s.charAt(pos[0]++);
            switch (e) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'b' -> b.append('\b');
                case 'f' -> b.append('\f');
                case 'u' -> {
                    b.append((char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16));
                    pos[0] += 4;
                }
                default -> b.append(e);
            }
        }
    }

    @Override
    public String toString() { return getString(); }
}
