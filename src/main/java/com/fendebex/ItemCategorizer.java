/*
 * Maps an ItemStack to one Category by testing ordered rules and returning the first that matches.
 * The order is a stack check for FOOD, then tool item classes, then hand-picked utility and
 * resource item sets with class and tag tests, then nature tags and plant blocks. After those come
 * BLOCKS, a second stack check for TOOLS, and MISCELLANEOUS as the fallback. The helpers keep no
 * state and only read the stack, its item and, for block items, the placed block.
 * SlotInserter.insert calls categorize once per stack, so the order of checks decides which slots
 * an item seeks.
 */
package com.fendebex;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.EmptyMapItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.GrowingPlantBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.ObserverBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraftforge.common.Tags;

/**
 * Assigns a stack to exactly one category. Rules are evaluated in order and the
 * first match wins, so every item falls into one bucket.
 */
public final class ItemCategorizer {

    private ItemCategorizer() {}

    /**
     * Builds a HashSet from the varargs, so repeated entries collapse into one.
     */
    private static Set<Item> setOf(Item... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    /**
     * Items sent to UTILITY by membership; this is checked after isTool, so an item that is in
     * this set and also passes isTool still ends up as TOOLS.
     */
    private static final Set<Item> UTILITY_ITEMS = setOf(
            Items.f_42522_, Items.f_220211_, Items.f_42524_,
            Items.f_42655_, Items.f_42656_, Items.f_151059_, Items.f_42545_, Items.f_42584_, Items.f_42747_,
            Items.f_42688_, Items.f_42517_, Items.f_42614_, Items.f_42615_, Items.f_42612_, Items.f_42590_,
            Items.f_42450_, Items.f_42684_, Items.f_42685_, Items.f_151058_, Items.f_42455_, Items.f_151055_);

    /**
     * Items sent to RESOURCES by membership; this is tested after the utility rule, so an entry
     * that is also in UTILITY_ITEMS ends up as UTILITY.
     */
    private static final Set<Item> RESOURCE_ITEMS = setOf(
            Items.f_42413_, Items.f_42414_, Items.f_42398_,
            Items.f_42401_, Items.f_42454_, Items.f_42402_, Items.f_42500_, Items.f_42484_, Items.f_42403_,
            Items.f_42518_, Items.f_42585_, Items.f_42593_, Items.f_42586_, Items.f_42516_, Items.f_42461_,
            Items.f_42460_, Items.f_42691_, Items.f_42525_, Items.f_42501_, Items.f_42419_, Items.f_42695_,
            Items.f_42696_, Items.f_42748_, Items.f_42714_, Items.f_42649_, Items.f_42648_, Items.f_42715_,
            Items.f_42784_, Items.f_42532_, Items.f_151056_, Items.f_42355_, Items.f_220224_, Items.f_151049_);

    /**
     * Order decides overlaps: a block item whose block is an EntityBlock and that also carries a
     * nature tag becomes UTILITY, because the utility rule runs before isNature.
     */
    public static Category categorize(ItemStack stack) {
        Item item = stack.m_41720_();

        // Runs before every other rule, so any stack passing m_41614_ is FOOD even when its item
        // is a tool or a block item.
        if (stack.m_41614_()) return Category.FOOD;
        if (isTool(item)) return Category.TOOLS;
        if (UTILITY_ITEMS.contains(item) || isUtility(item)) return Category.UTILITY;
        // Block items tagged with the ORES tag pass isResource here and so never reach the BLOCKS
        // rule.
        if (RESOURCE_ITEMS.contains(item) || isResource(stack)) return Category.RESOURCES;
        // Reached only by items that are not tools, utility or resources; it covers both tagged
        // items and plant block items.
        if (isNature(stack)) return Category.NATURE;
        // Any block item left over lands here, so BLOCKS catches every remaining placeable item.
        if (item instanceof BlockItem) return Category.BLOCKS;
        // A non-block item that failed every class test but passes m_41763_ on the stack still
        // counts as TOOLS.
        if (stack.m_41763_()) return Category.TOOLS;

        return Category.MISCELLANEOUS;
    }

    /**
     * Pure instanceof tests, so subclasses of these types also match; armor, elytra, shields and
     * arrows are grouped here with weapons and diggers.
     */
    private static boolean isTool(Item item) {
        return item instanceof DiggerItem
                || item instanceof SwordItem
                || item instanceof ProjectileWeaponItem
                || item instanceof ArrowItem
                || item instanceof TridentItem
                || item instanceof ArmorItem
                || item instanceof ElytraItem
                || item instanceof ShieldItem
                || item instanceof ShearsItem
                || item instanceof FishingRodItem
                || item instanceof FlintAndSteelItem;
    }

    /**
     * Non-block items pass only by their class; for a BlockItem the result rests solely on the
     * class of the block it places.
     */
    private static boolean isUtility(Item item) {
        if (item instanceof BucketItem || item instanceof PotionItem
                || item instanceof BoatItem || item instanceof MinecartItem
                || item instanceof MapItem || item instanceof EmptyMapItem
                || item instanceof EnchantedBookItem) {
            return true;
        }
        if (item instanceof BlockItem blockItem) {
            Block b = blockItem.m_40614_();
            return b instanceof EntityBlock       // block entities: chests, furnaces, hoppers, ...
                    || b instanceof TorchBlock
                    || b instanceof LanternBlock
                    || b instanceof BaseRailBlock
                    || b instanceof ButtonBlock
                    || b instanceof LeverBlock
                    || b instanceof BasePressurePlateBlock
                    || b instanceof DiodeBlock     // repeaters / comparators
                    || b instanceof PistonBaseBlock
                    || b instanceof ObserverBlock
                    || b instanceof CraftingTableBlock
                    || b instanceof AnvilBlock
                    || b instanceof LadderBlock
                    || b instanceof TntBlock;
        }
        return false;
    }

    /**
     * Tests the stack against Forge common tags, so items that any mod adds to these tags are
     * sorted as resources too.
     */
    private static boolean isResource(ItemStack stack) {
        return stack.m_204117_(Tags.Items.INGOTS)
                || stack.m_204117_(Tags.Items.NUGGETS)
                || stack.m_204117_(Tags.Items.GEMS)
                || stack.m_204117_(Tags.Items.DUSTS)
                || stack.m_204117_(Tags.Items.RAW_MATERIALS)
                || stack.m_204117_(Tags.Items.ORES);
    }

    /**
     * Checks item tags first. For block items it then checks the state returned by m_49966_
     * against two block tags, then a list of plant block classes. The block tags are therefore
     * judged on that one state only.
     */
    private static boolean isNature(ItemStack stack) {
        if (stack.m_204117_(ItemTags.f_13143_)
                || stack.m_204117_(ItemTags.f_13180_)
                || stack.m_204117_(ItemTags.f_13149_)
                || stack.m_204117_(ItemTags.f_13182_)
                || stack.m_204117_(Tags.Items.SEEDS)
                || stack.m_204117_(Tags.Items.CROPS)) return true;
        if (stack.m_41720_() instanceof BlockItem blockItem) {
            Block b = blockItem.m_40614_();
            return b.m_49966_().m_204336_(BlockTags.f_13064_)
                    || b.m_49966_().m_204336_(BlockTags.f_13051_)
                    || b instanceof BushBlock
                    || b instanceof LeavesBlock
                    || b instanceof VineBlock
                    || b instanceof SugarCaneBlock
                    || b instanceof CactusBlock
                    || b instanceof BambooStalkBlock
                    || b instanceof GrowingPlantBlock;
        }
        return false;
    }
}
