// Stand-in for the host's net.minecraft.world.level.block.ButtonBlock: a Block kind with nothing of its own.
package net.minecraft.world.level.block;

public class ButtonBlock extends Block {}
