// Stand-in for the host's net.minecraft.client.sounds.SoundManager: there is no sound device, so nothing is heard.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void m_120367_(SimpleSoundInstance sound) {}
}
