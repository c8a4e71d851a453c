/*
 * Mod class for id fendebex; its constructor runs Network.register.
 */
package com.fendebex;

import com.fendebex.network.Network;

import net.minecraftforge.fml.common.Mod;

@Mod(Fendebex.MOD_ID)
public class Fendebex {
    public static final String MOD_ID = "fendebex";

    public Fendebex() {
        Network.register();
    }
}
