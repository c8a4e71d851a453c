// Stand-in for the host's net.minecraft.world.item.BoatItem: an Item kind with nothing of its own.
package net.minecraft.world.item;

public class BoatItem extends Item {}
