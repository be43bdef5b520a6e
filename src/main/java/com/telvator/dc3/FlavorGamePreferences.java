/*
 * Preferences subclass of MainActivityConfig that fixes three flags: landscape locked, auto-rotate
 * on, debug build off.
 */
package com.telvator.dc3;

import app.main.MainActivityConfig;

public class FlavorGamePreferences extends MainActivityConfig {

    @Override
    public boolean isLandscapeLocked() {
        return true;
    }

    @Override
    public boolean isAutoRotate() {
        return true;
    }

    @Override
    public boolean isDebugBuild() {
        return false;
    }
}
