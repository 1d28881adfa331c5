/*
 * Opens each WeChat callback screen under Robolectric through an explicit component in the app's
 * package. It checks that the login screen finishes at once and that the pay screen finishes with
 * RESULT_CANCELED, as the stubbed base screens do in onCreate.
 */
package com.vellalia.info.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {

    /** Opens the screen as WeChat does: by its component in the app's package. */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent().setComponent(new ComponentName("com.vellalia.info", screen.getName()));
        // setup() takes the screen through create, start and resume, so a finish() called in
        // onCreate already shows as finishing.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void loginCallbackFinishes() {
        assertTrue(open(WXEntryActivity.class).isFinishing());
    }

    @Test
    public void payCallbackAnswersUnpaidAndFinishes() {
        WXPayEntryActivity screen = open(WXPayEntryActivity.class);
        assertTrue(screen.isFinishing());
        // The shadow exposes the result code that the screen passed to setResult.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
