// Stand-in for Minecraft's Util: the game's millisecond clock, read from a swappable time source.
package net.minecraft;

import java.util.function.LongSupplier;

public class Util {
    /** Nanoseconds; the game reads its clock through this. */
    public static LongSupplier timeSource = System::nanoTime;

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }
}
