// Stand-in for the host's net.minecraft.world.level.block.BasePressurePlateBlock: a Block kind with nothing of its own.
package net.minecraft.world.level.block;

public class BasePressurePlateBlock extends Block {}
