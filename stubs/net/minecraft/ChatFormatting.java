// Stand-in for the host's net.minecraft.ChatFormatting: text styles.
package net.minecraft;

/**
 * Only GRAY here; the real enum has every colour and format.
 */
public enum ChatFormatting { GRAY }
