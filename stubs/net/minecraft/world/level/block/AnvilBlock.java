// Stand-in for the host's net.minecraft.world.level.block.AnvilBlock: a Block kind with nothing of its own.
package net.minecraft.world.level.block;

public class AnvilBlock extends Block {}
