// Stand-in for the host's net.minecraft.world.item.Items: the item constants the mod names, each registered under the stand-in's own id (minecraft:<field>); f_41852_ is air. Their kinds and traits are not modelled.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_151049_ = register("f_151049_");
    public static final Item f_151055_ = register("f_151055_");
    public static final Item f_151056_ = register("f_151056_");
    public static final Item f_151058_ = register("f_151058_");
    public static final Item f_151059_ = register("f_151059_");
    public static final Item f_220211_ = register("f_220211_");
    public static final Item f_220224_ = register("f_220224_");
    public static final Item f_41852_ = register("f_41852_");
    public static final Item f_42000_ = register("f_42000_");
    public static final Item f_42108_ = register("f_42108_");
    public static final Item f_42276_ = register("f_42276_");
    public static final Item f_42355_ = register("f_42355_");
    public static final Item f_42385_ = register("f_42385_");
    public static final Item f_42398_ = register("f_42398_");
    public static final Item f_42401_ = register("f_42401_");
    public static final Item f_42402_ = register("f_42402_");
    public static final Item f_42403_ = register("f_42403_");
    public static final Item f_42410_ = register("f_42410_");
    public static final Item f_42413_ = register("f_42413_");
    public static final Item f_42414_ = register("f_42414_");
    public static final Item f_42416_ = register("f_42416_");
    public static final Item f_42419_ = register("f_42419_");
    public static final Item f_42450_ = register("f_42450_");
    public static final Item f_42454_ = register("f_42454_");
    public static final Item f_42455_ = register("f_42455_");
    public static final Item f_42460_ = register("f_42460_");
    public static final Item f_42461_ = register("f_42461_");
    public static final Item f_42484_ = register("f_42484_");
    public static final Item f_42500_ = register("f_42500_");
    public static final Item f_42501_ = register("f_42501_");
    public static final Item f_42516_ = register("f_42516_");
    public static final Item f_42517_ = register("f_42517_");
    public static final Item f_42518_ = register("f_42518_");
    public static final Item f_42522_ = register("f_42522_");
    public static final Item f_42524_ = register("f_42524_");
    public static final Item f_42525_ = register("f_42525_");
    public static final Item f_42532_ = register("f_42532_");
    public static final Item f_42545_ = register("f_42545_");
    public static final Item f_42584_ = register("f_42584_");
    public static final Item f_42585_ = register("f_42585_");
    public static final Item f_42586_ = register("f_42586_");
    public static final Item f_42590_ = register("f_42590_");
    public static final Item f_42593_ = register("f_42593_");
    public static final Item f_42612_ = register("f_42612_");
    public static final Item f_42614_ = register("f_42614_");
    public static final Item f_42615_ = register("f_42615_");
    public static final Item f_42648_ = register("f_42648_");
    public static final Item f_42649_ = register("f_42649_");
    public static final Item f_42655_ = register("f_42655_");
    public static final Item f_42656_ = register("f_42656_");
    public static final Item f_42684_ = register("f_42684_");
    public static final Item f_42685_ = register("f_42685_");
    public static final Item f_42688_ = register("f_42688_");
    public static final Item f_42691_ = register("f_42691_");
    public static final Item f_42695_ = register("f_42695_");
    public static final Item f_42696_ = register("f_42696_");
    public static final Item f_42714_ = register("f_42714_");
    public static final Item f_42715_ = register("f_42715_");
    public static final Item f_42747_ = register("f_42747_");
    public static final Item f_42748_ = register("f_42748_");
    public static final Item f_42784_ = register("f_42784_");
    public static final Item f_42799_ = register("f_42799_");

    private Items() {}

    /**
     * Each call makes a plain Item with this stub's defaults (stacks of 64, not edible, no
     * durability), whatever kind or traits the real constant has.
     */
    private static Item register(String path) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), new Item());
    }
}
