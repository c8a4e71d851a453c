// Stand-in for the host's net.minecraft.world.item.BucketItem: an Item kind with nothing of its own.
package net.minecraft.world.item;

public class BucketItem extends Item {}
