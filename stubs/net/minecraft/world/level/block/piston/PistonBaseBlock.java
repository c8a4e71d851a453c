// Stand-in for the host's net.minecraft.world.level.block.piston.PistonBaseBlock: a Block kind with nothing of its own.
package net.minecraft.world.level.block.piston;

import net.minecraft.world.level.block.Block;

public class PistonBaseBlock extends Block {}
