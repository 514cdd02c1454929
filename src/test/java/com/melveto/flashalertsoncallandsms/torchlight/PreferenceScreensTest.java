/*
 * Each preference screen is opened and its first list row is clicked. The test then checks that
 * the change reached the default shared preferences. The user-settings screen must also have shown
 * one interstitial.
 */
package com.melveto.flashalertsoncallandsms.torchlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {
    /**
     * Same default store the screens write to. Reading with default true means a stored false is
     * the only way to pass.
     */
    private final SharedPreferences pref =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void smsScreenSavesAChange() {
        clickFirstPreference(Robolectric.buildActivity(Sms.class).setup().get());
        assertFalse(pref.getBoolean("sms", true));
    }

    @Test
    public void userSettingsSaveAChangeAndShowTheAd() {
        clickFirstPreference(Robolectric.buildActivity(UserSettingActivity.class).setup().get());
        assertFalse(pref.getBoolean("ring", true));
        // The InterstitialAd stub logs under this tag only from show(), so one entry means one
        // showing.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    private void clickFirstPreference(PreferenceActivity activity) {
        // Idling first lets the list fill its rows; getChildAt(0) would be null on an empty list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
    }
}
