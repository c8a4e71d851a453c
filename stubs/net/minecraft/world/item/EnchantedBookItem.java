// Stand-in for the host's net.minecraft.world.item.EnchantedBookItem: an Item kind with nothing of its own.
package net.minecraft.world.item;

public class EnchantedBookItem extends Item {}
