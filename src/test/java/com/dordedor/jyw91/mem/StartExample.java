package com.dordedor.jyw91.mem;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start example: the backend stand-in on this machine, the app created from the manifest, its
 * launcher started, then each activity that the app starts, in turn; a PNG of each screen in target/screens.
 * It presses nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + TestBackend.get().url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Screens screens = new Screens();
        Intent intent = Screens.launcher();
        for (int index = 1; intent != null; index++) {
            Activity activity = screens.launch(intent);
            Screens.idle(500);
            System.out.println("Started: " + activity.getClass().getName() + " -> " + Screens.save(activity, index));
            intent = Screens.nextStarted(15000);
        }
        TestBackend.stop();
    }
}
