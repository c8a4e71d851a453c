// Stand-in for the host's net.minecraft.sounds.SoundEvents: the sound the mod plays, under the stand-in's own id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12490_ = new SoundEvent(new ResourceLocation("minecraft", "f_12490_"));

    private SoundEvents() {}
}
