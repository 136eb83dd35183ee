// Stand-in for Minecraft's Player: inventory, levels, abilities; chat messages shown to the player are recorded.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.InventoryMenu;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public int experienceLevel;
    public final List<Component> chat = new ArrayList<>();

    public Player(String name) {
        super(Component.literal(name), 1.8F, 1.62F, 20.0);
        registerAttribute(Attributes.ARMOR_TOUGHNESS, 0.0);
        registerAttribute(Attributes.ATTACK_DAMAGE, 1.0);
        registerAttribute(Attributes.ATTACK_SPEED, 4.0);
        registerAttribute(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        // The overlay flag is ignored; in Minecraft, true shows the message on the action bar
        // instead of in chat.
        chat.add(message);
    }
}
