package com.ss.android.girls;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import server.Backend;

/**
 * The start command (see README): starts the replacement server, boots the app from the launcher intent, follows
 * it to the main screen, prints what the screen shows and saves target/start.png. The normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        Activity screen = AppDriver.launch();
        AppDriver.settle(Long.getLong("settle", 3000));
        System.out.println("== screen: " + screen.getClass().getName());
        System.out.println("== texts: " + AppDriver.texts(screen.getWindow().getDecorView()));
        System.out.println("== view tree:\n" + AppDriver.tree(screen.getWindow().getDecorView()));
        File png = new File("target/start.png");
        AppDriver.screenshot(screen, png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
        AppDriver.drawer(screen, 0);
        System.out.println("== drawer opened, texts: " + AppDriver.texts(screen.getWindow().getDecorView()));
        File drawerPng = new File("target/start-drawer.png");
        AppDriver.screenshot(screen, drawerPng);
        System.out.println("== screenshot: " + drawerPng.getAbsolutePath());
        System.out.println("== server log:\n" + String.join("\n", Backend.LOG));
    }
}
