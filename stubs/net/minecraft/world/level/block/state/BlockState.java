// Stand-in for the host's net.minecraft.world.level.block.state.BlockState: a block's state, which knows its block's tags.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class BlockState {
    private final Set<TagKey<Block>> tags;

    public BlockState(Set<TagKey<Block>> tags) {
        this.tags = tags;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tags.contains(tag);
    }
}
