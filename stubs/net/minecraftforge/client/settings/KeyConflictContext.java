// Stand-in of Forge's net.minecraftforge.client.settings.KeyConflictContext (the standard key contexts).
package net.minecraftforge.client.settings;

import java.util.function.BooleanSupplier;

public enum KeyConflictContext implements IKeyConflictContext {
    /** Active everywhere. */
    UNIVERSAL {
        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            return true;
        }
    },
    /** Active while a screen is open. */
    GUI {
        @Override
        public boolean isActive() {
            return screenOpen.getAsBoolean();
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            return this == other || other == UNIVERSAL;
        }
    },
    /** Active in the world, with no screen open. */
    IN_GAME {
        @Override
        public boolean isActive() {
            return !GUI.isActive();
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            return this == other || other == UNIVERSAL;
        }
    };

    /** Host: whether a GUI screen is open (the console has none, so false unless the host says otherwise). */
    public static BooleanSupplier screenOpen = () -> false;
}
