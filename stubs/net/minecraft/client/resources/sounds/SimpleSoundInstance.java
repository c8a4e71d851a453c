// Stand-in for the host's net.minecraft.client.resources.sounds.SimpleSoundInstance: a sound to play once.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent sound, float pitch) {
    /** A user-interface sound at this pitch. */
    public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}
