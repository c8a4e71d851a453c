/*
 * Seven fixed categories, each with a translation key suffix and an RGB color; each constant's
 * ordinal is the numeric id stored per slot, which byId maps back, giving null outside 0 to 6.
 */
package com.fendebex;

import net.minecraft.network.chat.Component;

public enum Category {
    FOOD("food", 0xD94040),
    BLOCKS("blocks", 0x9C6B3F),
    UTILITY("utility", 0xF0A030),
    TOOLS("tools", 0x7A8CC8),
    NATURE("nature", 0x40B040),
    RESOURCES("resources", 0x30C8C8),
    MISCELLANEOUS("miscellaneous", 0xB060D0);

    public final String key;
    public final int color;

    Category(String key, int color) {
        this.key = key;
        this.color = color;
    }

    public Component displayName() {
        // For FOOD this passes category.fendebex.food to Component.m_237115_.
        return Component.m_237115_("category.fendebex." + key);
    }

    public static Category byId(int id) {
        Category[] all = values();
        return id >= 0 && id < all.length ? all[id] : null;
    }
}
