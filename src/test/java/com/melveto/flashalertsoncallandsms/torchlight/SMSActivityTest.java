/*
 * Seeds stored settings, opens SMSActivity, and checks that the two spinners and the checkbox show
 * those values. It then changes all three and checks the new values were saved.
 */
package com.melveto.flashalertsoncallandsms.torchlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMSActivityTest {
    private final SharedPreferences pref =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void showsTheSavedSettingsAndSavesEachChange() {
        // commit writes synchronously, so the values are stored before onCreate reads them.
        pref.edit().putBoolean("sms", false).putString("blinktime", "500").putString("noofblinks", "6").commit();
        SMSActivity activity = Robolectric.buildActivity(SMSActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner time = activity.findViewById(R.id.spinner1);
        Spinner count = activity.findViewById(R.id.bpinner);
        CheckBox box = activity.findViewById(R.id.cb1);
        assertEquals("500", time.getSelectedItem().toString());
        // Compared without toString, so the count spinner's items must be Strings.
        assertEquals("6", count.getSelectedItem());
        assertFalse(box.isChecked());
        // Opening the screen must not overwrite the seeded values.
        assertEquals("500", pref.getString("blinktime", null));
        assertEquals("6", pref.getString("noofblinks", null));

        // Position 0 of each spinner holds "100" and "3", as the asserts below show.
        time.setSelection(0);
        count.setSelection(0);
        // Spinner selection callbacks arrive as posted messages, so they run only when the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        box.performClick();
        assertEquals("100", pref.getString("blinktime", null));
        assertEquals("3", pref.getString("noofblinks", null));
        // The flash type is stored as "1" after these changes, though no control for it is touched
        // here.
        assertEquals("1", pref.getString("flashtype", null));
        assertTrue(pref.getBoolean("sms", false));
    }
}
