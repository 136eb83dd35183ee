// Stand-in for Minecraft's GuiGraphics: a plain renderer that paints rectangles and text onto an
// image through its pose transform and scissor, and keeps the text it drew for a run to read.
// Item art is not drawn: an item is a blank placeholder square.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphics {
    /** A string as drawn: its screen position after the pose, and its colour. */
    public record DrawnText(String text, int x, int y, int color) {
    }

    private static final java.awt.Font TEXT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    private final BufferedImage image;
    private final Graphics2D textPainter;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    /** Each entry is the clip rectangle x1, y1, x2, y2 in image pixels. */
    private final Deque<int[]> scissors = new ArrayDeque<>();
    public final List<DrawnText> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        textPainter = image.createGraphics();
        textPainter.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public BufferedImage image() {
        return image;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fillGradient(x1, y1, x2, y2, color, color);
    }

    /** Fills the rectangle with a vertical blend from the top colour to the bottom one. */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        int[] r = toImage(x1, y1, x2, y2);
        int[] clip = clip();
        int height = r[3] - r[1];
        for (int y = Math.max(r[1], clip[1]); y < Math.min(r[3], clip[3]); y++) {
            int color = lerp((y - r[1] + 0.5F) / height, colorTop, colorBottom);
            for (int x = Math.max(r[0], clip[0]); x < Math.min(r[2], clip[2]); x++) {
                image.setRGB(x, y, blend(color, image.getRGB(x, y)));
            }
        }
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /**
     * dropShadow is ignored in this stub and no shadow is ever drawn, unlike the game, which draws
     * a darker offset copy when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        int px = Math.round(at.x);
        int py = Math.round(at.y);
        int[] clip = clip();
        // A string is kept or dropped whole, by whether its start point lies inside the scissor;
        // the game clips drawn text pixel by pixel instead.
        if (!text.isEmpty() && px >= clip[0] && px < clip[2] && py >= clip[1] && py < clip[3]) {
            texts.add(new DrawnText(text, px, py, color));
            // A colour with no alpha is drawn opaque, as the game does.
            textPainter.setColor(new Color((color >>> 24) == 0 ? color | 0xFF000000 : color, true));
            textPainter.setClip(clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1]);
            textPainter.setFont(TEXT_FONT.deriveFont(9.0F * pose.m00()));
            textPainter.drawString(text, px, py + Math.round(7 * pose.m00()));
        }
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] r = toImage(x1, y1, x2, y2);
        int[] clip = clip();
        scissors.push(new int[] {Math.max(r[0], clip[0]), Math.max(r[1], clip[1]), Math.min(r[2], clip[2]), Math.min(r[3], clip[3])});
    }

    public void disableScissor() {
        scissors.pop();
    }

    /** A blank placeholder square where the item's art would be. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            fill(x, y, x + 16, y + 16, 0xFFB4B4B4);
        }
    }

    /** The stack's count in its bottom-right corner, when it is not one. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn here; the game also draws the durability bar and the cooldown
        // overlay.
        if (!stack.isEmpty() && stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        int width = 0;
        for (Component line : lines) {
            width = Math.max(width, font.width(line));
        }
        // The tooltip sits at a fixed offset from the mouse and is never moved back onto the
        // screen, unlike the game's tooltip.
        int x = mouseX + 12;
        int y = mouseY - 12;
        fill(x - 3, y - 3, x + width + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (Component line : lines) {
            drawString(font, line.getString(), x, y, 0xFFFFFFFF);
            y += 10;
        }
    }

    private int[] toImage(int x1, int y1, int x2, int y2) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        return new int[] {Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y))};
    }

    private int[] clip() {
        int[] top = scissors.peek();
        return top != null ? top : new int[] {0, 0, image.getWidth(), image.getHeight()};
    }

    private static int lerp(float t, int from, int to) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xFF;
            int b = to >>> shift & 0xFF;
            result |= Math.round(a + (b - a) * t) << shift;
        }
        return result;
    }

    /** Source-over blending of ARGB colours. */
    private static int blend(int src, int dst) {
        float sa = (src >>> 24) / 255.0F;
        float da = (dst >>> 24) / 255.0F;
        float oa = sa + da * (1 - sa);
        if (oa <= 0) {
            return 0;
        }
        int result = Math.round(oa * 255) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            float s = src >>> shift & 0xFF;
            float d = dst >>> shift & 0xFF;
            result |= Math.round((s * sa + d * da * (1 - sa)) / oa) << shift;
        }
        return result;
    }
}
