// Stand-in for Forge's ScreenEvent: the event the game posts before it opens a screen.
package net.minecraftforge.client.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent {

    public static class Opening extends ScreenEvent {
        public static final Bus BUS = new Bus();

        private Screen newScreen;

        /**
         * No current screen or cancelling, unlike Forge's event.
         */
        public Opening(Screen newScreen) {
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }

    /** The event's bus: listeners run in the order they were added. */
    public static class Bus {
        private final List<Consumer<Opening>> listeners = new CopyOnWriteArrayList<>();

        public void addListener(Consumer<Opening> listener) {
            listeners.add(listener);
        }

        public Opening post(Opening event) {
            // No listener priorities here, unlike Forge's bus.
            for (Consumer<Opening> listener : listeners) {
                listener.accept(event);
            }
            return event;
        }
    }
}
