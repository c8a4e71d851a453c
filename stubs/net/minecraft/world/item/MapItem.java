// Stand-in for the host's net.minecraft.world.item.MapItem: an Item kind with nothing of its own.
package net.minecraft.world.item;

public class MapItem extends Item {}
