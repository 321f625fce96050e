package com.velrarex.wallet;

import android.app.Activity;

import chain.ChainStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): the chain stand-in, then the app in its host until the first
 * screen settles; writes target/start.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Before Robolectric creates the application: its pages (TronConfig) take the backend setting as it starts. */
    @BeforeClass
    public static void standIn() throws Exception {
        ChainStandIn.start();
    }

    @Test
    public void start() throws Exception {
        Activity screen = ScreenRunner.settle(ScreenRunner.launch(), 3000);
        File png = new File("target/start.png");
        ScreenRunner.png(screen, png);
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("picture: " + png.getAbsolutePath());
        for (String text : ScreenRunner.texts(screen)) {
            System.out.println("text: " + text);
        }
    }
}
