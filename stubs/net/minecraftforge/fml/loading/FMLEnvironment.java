// Stand-in for Forge's FMLEnvironment: the side, set by the loader before the mod is constructed.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Writable here; Forge's is final.
     */
    public static Dist dist = Dist.CLIENT;
}
