/*
 * Game activity built on Cocos2dxActivity. registerListeners adds a fullscreen controller and a
 * game controller. onCreate, after the superclass has run, applies the cutout mode and logs device
 * information.
 */
package com.velnolor.dc3;

import android.os.Bundle;

import app.activity.ActivityListeners;
import app.activity.FullscreenController;
import app.game.ControllerFactory;

import R.DeviceInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity that MainActivityConfig launches.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void registerListeners(ActivityListeners listeners) {
        listeners.add(new FullscreenController(this));
        listeners.add(ControllerFactory.createController(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullscreenController.applyCutoutMode(this);
        DeviceInfo.logDeviceInfo(this);
    }
}
