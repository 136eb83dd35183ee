// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent("entity.player.levelup");
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent("ui.button.click");
    public static final SoundEvent VILLAGER_NO = new SoundEvent("entity.villager.no");
    public static final SoundEvent VILLAGER_YES = new SoundEvent("entity.villager.yes");
}
