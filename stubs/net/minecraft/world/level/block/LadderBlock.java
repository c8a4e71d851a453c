// Stand-in for the host's net.minecraft.world.level.block.LadderBlock: a Block kind with nothing of its own.
package net.minecraft.world.level.block;

public class LadderBlock extends Block {}
