// Stand-in for the host's net.minecraft.network.chat.Component: literal or translatable text; translations come from each mod's assets/<modid>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;

public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public Component m_130940_(ChatFormatting value) {
        style = value;
        return this;
    }

    /** The text as shown: a key without an entry in the language shows as the key. */
    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    /** Reads the language file of every mod that a META-INF/mods.toml on the class path declares. */
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        ClassLoader loader = Component.class.getClassLoader();
        Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Matcher m;
                try (InputStream in = toml.openStream()) {
                    m = modId.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                while (m.find()) {
                    InputStream lang = loader.getResourceAsStream("assets/" + m.group(1) + "/lang/en_us.json");
                    if (lang == null) continue;
                    try (InputStreamReader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the mods' language files", e);
        }
        return language;
    }

    /**
     * Gives the shown text, whereas the real component's toString gives a debug form of its
     * contents and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
