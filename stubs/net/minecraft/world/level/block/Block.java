// Stand-in for the host's net.minecraft.world.level.block.Block: a block kind with its block tags.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState = new BlockState(tags);

    /** Host data: binds the block into these block tags. */
    @SafeVarargs
    public final Block tagged(TagKey<Block>... keys) {
        tags.addAll(Set.of(keys));
        return this;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
