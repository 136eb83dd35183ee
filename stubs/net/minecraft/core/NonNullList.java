// Stand-in for Minecraft's NonNullList: a list of slots or stacks.
package net.minecraft.core;

import java.util.ArrayList;

/**
 * Accepts null, unlike Minecraft's NonNullList, which rejects it.
 */
public class NonNullList<E> extends ArrayList<E> {
    public static <E> NonNullList<E> create() {
        return new NonNullList<>();
    }
}
