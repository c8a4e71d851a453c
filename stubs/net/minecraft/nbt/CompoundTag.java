// Stand-in for the host's net.minecraft.nbt.CompoundTag: named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128385_(String key, int[] value) {
        values.put(key, value);
    }

    /** The int array under key; missing (or of another type) reads as an empty array. */
    public int[] m_128465_(String key) {
        return values.get(key) instanceof int[] array ? array : new int[0];
    }

    /** Host setter: stores a UUID. */
    public void putUUID(String key, UUID value) {
        // Kept as a UUID, not the real tag's four-int array.
        values.put(key, value);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }
}
