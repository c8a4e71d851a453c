// Stand-in for the host's net.minecraft.world.level.block.EntityBlock: marks a block that has a block entity.
package net.minecraft.world.level.block;

public interface EntityBlock {}
