package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class StartTest extends GameTestBase {

    @Test
    public void appStartCreatesTheProxyApplicationAndHandsItTheConfig() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TPFApplication);
        assertEquals(app, TPFSdk.getInstance().getApplication());
        assertEquals(14, TPFSdk.getInstance().getChannelID());
    }

    @Test
    public void launchInitialisesUcAndTheGameGetsInitResult() throws Exception {
        launch();
        assertEquals("1", next("EVENT_TYPE_INIT").getString("ErrorCode"));
    }
}
