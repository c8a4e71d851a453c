// Stand-in for the host's net.minecraft.world.level.block.CraftingTableBlock: a Block kind with nothing of its own.
package net.minecraft.world.level.block;

public class CraftingTableBlock extends Block {}
