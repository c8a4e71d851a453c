// Stand-in for the host's net.minecraft.tags.ItemTags: the item tags the mod reads, under the stand-in's own ids.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_13143_ = TagKey.of("minecraft", "f_13143_");
    public static final TagKey<Item> f_13149_ = TagKey.of("minecraft", "f_13149_");
    public static final TagKey<Item> f_13180_ = TagKey.of("minecraft", "f_13180_");
    public static final TagKey<Item> f_13182_ = TagKey.of("minecraft", "f_13182_");

    private ItemTags() {}
}
