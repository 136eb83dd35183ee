// Stand-in for Minecraft's AbstractFurnaceMenu: ingredient (0), fuel (1), result (2); data 0-3 are
// the lit time, lit duration, cooking progress and total cooking time.
package net.minecraft.world.inventory;

import net.minecraft.util.Mth;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    protected AbstractFurnaceMenu(int containerId, Inventory inventory) {
        super(containerId, 4);
        SimpleContainer container = new SimpleContainer(3);
        addSlot(new Slot(container, 0, 56, 17));
        // Plain slots take any item here, where the game uses a fuel slot and a result slot that
        // limit what goes in.
        addSlot(new Slot(container, 1, 56, 53));
        addSlot(new Slot(container, 2, 116, 35));
        addStandardInventorySlots(inventory, 8, 84);
    }

    public boolean isLit() {
        return data[0] > 0;
    }

    public float getLitProgress() {
        int duration = data[1] == 0 ? 200 : data[1];
        return Mth.clamp((float) data[0] / duration, 0.0F, 1.0F);
    }

    public float getBurnProgress() {
        return data[2] != 0 && data[3] != 0 ? Mth.clamp((float) data[2] / data[3], 0.0F, 1.0F) : 0.0F;
    }
}
