// Stand-in for the host's net.minecraft.world.level.block.ObserverBlock: a Block kind with nothing of its own.
package net.minecraft.world.level.block;

public class ObserverBlock extends Block {}
