// Stand-in for Forge's net.minecraftforge.common.Tags: the shared item tags the mod reads.
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Tags {
    private Tags() {}

    public static final class Items {
        public static final TagKey<Item> INGOTS = TagKey.of("forge", "ingots");
        public static final TagKey<Item> NUGGETS = TagKey.of("forge", "nuggets");
        public static final TagKey<Item> GEMS = TagKey.of("forge", "gems");
        public static final TagKey<Item> DUSTS = TagKey.of("forge", "dusts");
        public static final TagKey<Item> RAW_MATERIALS = TagKey.of("forge", "raw_materials");
        public static final TagKey<Item> ORES = TagKey.of("forge", "ores");
        public static final TagKey<Item> SEEDS = TagKey.of("forge", "seeds");
        public static final TagKey<Item> CROPS = TagKey.of("forge", "crops");

        private Items() {}
    }
}
