/*
 * Loads the mod once per JUnit launcher session, before any test class runs, so all tests share
 * one loaded mod and its applied Mixins.
 */
package com.example.bettervillagertrades;

import net.minecraftforge.fml.loading.ModLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Loads the mod, with its Mixins, before any test touches a game class, as Forge would at startup. */
public class ModLoaderSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        ModLoader.load();
    }
}
