/*
 * Drives the SMS receiver and follows the flash mode through the camera parameters as the main
 * looper advances. First it checks the blink timing for default and stored settings. Then it
 * checks the cases that must leave the torch off: SMS alerts switched off, vibrate mode with
 * vibration not allowed, another action, and no flash hardware. JUnit builds a fresh instance per
 * test, so the fields start new each time. The test relies on these parameters reflecting the mode
 * the receiver sets on its own camera.
 */
package com.melveto.flashalertsoncallandsms.torchlight;

import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmsalertTest {
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
    private final AudioManager audio = app.getSystemService(AudioManager.class);
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final Camera.Parameters params = Camera.open(0).getParameters();

    @Before
    public void setUp() {
        // Flash is on at the start of each test. The second test turns it off only at its end.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Normal ringer keeps the vibrate-mode check out of the way.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    @Test
    public void blinksOnEveryMessageAsTheSettingsSay() {
        // No stored settings, so 200 ms and 5 blinks are what the receiver uses.
        Camera first = receiveAndBlink(200, 5);
        pref.edit().putString("blinktime", "100").putString("noofblinks", "3").commit();
        // The first camera was released, so the second message must open a new one.
        assertNotSame(first, receiveAndBlink(100, 3));
    }

    @Test
    public void doesNotFlashWhenSwitchedOffForAnotherActionOrWithoutFlash() {
        pref.edit().putBoolean("sms", false).commit();
        assertNoFlash(new Intent(ACTION));
        pref.edit().putBoolean("sms", true).putBoolean("vibrate", false).commit();
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertNoFlash(new Intent(ACTION));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertNoFlash(new Intent("android.intent.action.BOOT_COMPLETED"));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        assertNoFlash(new Intent(ACTION));
        assertEquals("Sorry, your device doesn't support flash light!", ShadowToast.getTextOfLatestToast());
    }

    private BroadcastReceiver receiver() {
        // get(0) throws if no receiver is registered for the SMS action.
        return shadowOf(app).getReceiversForIntent(new Intent(ACTION)).get(0);
    }

    /**
     * With delay 100 and blinks 3 there are 6 half-periods, torch on even i and off on odd i. Each
     * mode must hold for 99 ms and flip after one more.
     */
    private Camera receiveAndBlink(long delay, int blinks) {
        app.sendBroadcast(new Intent(ACTION));
        looper.idle();
        // Reads the receiver's private field by name, so it must keep that name.
        Camera camera = ReflectionHelpers.getField(receiver(), "camera");
        for (int i = 0; i < blinks * 2; i++) {
            String mode = i % 2 == 0 ? FLASH_MODE_TORCH : FLASH_MODE_OFF;
            assertEquals(mode, params.getFlashMode());
            looper.idleFor(Duration.ofMillis(delay - 1));
            assertEquals(mode, params.getFlashMode());
            looper.idleFor(Duration.ofMillis(1));
        }
        assertEquals(FLASH_MODE_OFF, params.getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
        return camera;
    }

    private void assertNoFlash(Intent intent) {
        // Calling onReceive directly lets intents with other actions reach the receiver.
        receiver().onReceive(app, intent);
        looper.idle();
        // Not torch rather than off, because the mode may never have been set.
        assertNotEquals(FLASH_MODE_TORCH, params.getFlashMode());
    }
}
