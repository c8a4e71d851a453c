// Stand-in for the host's net.minecraft.world.item.ItemStack: an item and a count.
package net.minecraft.world.item;

import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    private final Item item;
    private int count;
    private int popTime;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Gives the item even for an empty stack; the real one then gives air.
     */
    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }

    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    public int m_41741_() {
        return item.getMaxStackSize();
    }

    public void m_41769_(int n) {
        count += n;
    }

    public void m_41774_(int n) {
        count -= n;
    }

    /** Splits off up to n items into a new stack. */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, count);
        count -= taken;
        return new ItemStack(item, taken);
    }

    public void m_41754_(int time) {
        popTime = time;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.item == b.item;
    }

    public boolean m_41614_() {
        return item.isEdible();
    }

    public boolean m_41763_() {
        return item.getMaxDamage() > 0;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return item.tags.contains(tag);
    }

    public Stream<TagKey<Item>> m_204131_() {
        return item.tags.stream();
    }

    /**
     * A literal name here; the real stack gives its custom name or a translatable one.
     */
    public Component m_41786_() {
        return Component.m_237113_(item.getName());
    }

    @Override
    public String toString() {
        return count + " " + item.getName();
    }
}
