// Stand-in for the host's net.minecraft.tags.BlockTags: the block tags the mod reads, under the stand-in's own ids.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13051_ = TagKey.of("minecraft", "f_13051_");
    public static final TagKey<Block> f_13064_ = TagKey.of("minecraft", "f_13064_");

    private BlockTags() {}
}
