// Stand-in for the host's net.minecraft.world.item.ArmorItem: an Item kind with nothing of its own.
package net.minecraft.world.item;

public class ArmorItem extends Item {}
