// Stand-in for Minecraft's Component: a piece of text, literal or translated.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * A class with fixed contents here, where the game's Component is an interface whose text also
 * carries style and siblings.
 */
public class Component {
    private final ComponentContents contents;

    private Component(ComponentContents contents) {
        this.contents = contents;
    }

    public static Component literal(String text) {
        return new Component(() -> text);
    }

    public static Component translatable(String key) {
        return new Component(new TranslatableContents(key));
    }

    public ComponentContents getContents() {
        return contents;
    }

    public String getString() {
        return contents.text();
    }
}
