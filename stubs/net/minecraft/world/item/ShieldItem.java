// Stand-in for the host's net.minecraft.world.item.ShieldItem: an Item kind with nothing of its own.
package net.minecraft.world.item;

public class ShieldItem extends Item {}
