/*
 * Entry test that prints the app's screens. It builds an App for the user index in -Duser,
 * launches the home and prints it. It then runs each ';'-separated entry of -Dsteps and prints the
 * screen, plus any intents sent outside the app, after each one.
 */
package com.selroto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see the README): Robolectric, the host here, creates the app from its manifest
 * with the backend stand-in behind it and a seed user signed in, launches MainActivity and prints
 * what the home screen shows. Then it runs the steps of -Dsteps (see App.steps), printing the
 * screen after each. -Duser=1 signs in the seed's second user, -Duser=-1 nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private App app;

    @Test
    public void start() throws Exception {
        app = new App(Integer.parseInt(System.getProperty("user", "0")));
        app.launch();
        System.out.println(app.screen());
        // Blank entries, such as the one an empty -Dsteps yields, are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                app.steps(step);
                System.out.println("> " + step.trim() + "\n" + app.screen() + print(app));
            }
        }
    }

    private static String print(App app) {
        StringBuilder out = new StringBuilder();
        // Removes each intent as it prints it, so later steps list only their own.
        while (!app.external.isEmpty()) {
            out.append("-- sent to another app: ").append(app.external.remove(0)).append('\n');
        }
        return out.toString();
    }

    @After
    public void stop() {
        app.backend.stop();
    }
}
