// Stand-in for the host's net.minecraft.world.item.MinecartItem: an Item kind with nothing of its own.
package net.minecraft.world.item;

public class MinecartItem extends Item {}
