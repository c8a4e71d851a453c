// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: the item registry, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();

    private ForgeRegistries() {}

    public static final class Registry<V> {
        private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> keys = new HashMap<>();

        /** Host setter: registers a value under its id. */
        public V register(ResourceLocation id, V value) {
            byId.put(id, value);
            keys.put(value, id);
            return value;
        }

        /** The id of a registered value; null when unregistered. */
        public ResourceLocation getKey(V value) {
            return keys.get(value);
        }

        public Collection<V> getValues() {
            return byId.values();
        }
    }
}
