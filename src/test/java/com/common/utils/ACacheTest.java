/*
 * Checks ACache in the Robolectric application context. A value stored with a one-second save time
 * expires, while values stored without one persist and can be read through a second ACache.get
 * call. remove returns true only while the key exists, and a key that was never stored reads as
 * null.
 */
package com.common.utils;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACacheTest {

    @Test
    public void valuesExpireAfterTheirSaveTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ACache cache = ACache.get(context);
        // The third argument is the save time. The 1100 ms sleep below is longer than that
        // one-second lifetime, with a margin, so the read after it must find the value expired.
        cache.put("ElvoRaAccessToken", "short-lived", 1);
        cache.put("ElvoRaRefreshToken", "kept");
        cache.put("userId", 42L);
        assertEquals("short-lived", cache.getAsString("ElvoRaAccessToken"));

        Thread.sleep(1100);
        assertNull(cache.getAsString("ElvoRaAccessToken"));
        // The cache is fetched again through ACache.get for the same context, and it still has the
        // values written through the first handle.
        assertEquals("kept", ACache.get(context).getAsString("ElvoRaRefreshToken"));
        // A long stored with put comes back from getAsObject as a Long equal to 42L.
        assertEquals(42L, cache.getAsObject("userId"));

        assertTrue(cache.remove("ElvoRaRefreshToken"));
        assertNull(cache.getAsString("ElvoRaRefreshToken"));
        // A second remove of the same key returns false, because the first call already deleted
        // the entry.
        assertFalse(cache.remove("ElvoRaRefreshToken"));
        assertNull(cache.getAsObject("missing"));
    }
}
