// Stand-in for the host's net.minecraft.world.item.Item: an item kind with its food, damage, stack size, name and tags.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private boolean edible;
    private int maxDamage;
    private int maxStackSize = 64;
    private String name;
    final Set<TagKey<Item>> tags = new HashSet<>();

    /** Host setter: the item can be eaten. */
    public Item edible() {
        edible = true;
        return this;
    }

    /** Host setter: the item wears out after this many uses (damageable when above 0). */
    public Item durability(int max) {
        // Stack size stays as set; the real durability property also makes it 1.
        maxDamage = max;
        return this;
    }

    /** Host setter: how many fit in one stack. */
    public Item stacksTo(int size) {
        maxStackSize = size;
        return this;
    }

    /** Host setter: the shown name; without one, the path of the item's registry id. */
    public Item named(String shown) {
        name = shown;
        return this;
    }

    /** Host data: binds the item into these item tags. */
    @SafeVarargs
    public final Item tagged(TagKey<Item>... keys) {
        tags.addAll(Set.of(keys));
        return this;
    }

    boolean isEdible() {
        return edible;
    }

    int getMaxDamage() {
        return maxDamage;
    }

    int getMaxStackSize() {
        return maxStackSize;
    }

    String getName() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return name != null ? name : id == null ? "" : id.getPath();
    }
}
