/*
 * Each launcher activity of this app is found, started under Robolectric and printed. start()
 * hands each screen to one of two printers. Preference screens print each top-level key with its
 * stored value. Any other screen goes to print(), which walks the view tree from the content root.
 */
package com.melveto.flashalertsoncallandsms.torchlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as its host: finds the launcher activities through the
 * PackageManager, starts each as the launcher would and prints its title and controls.
 * Run by README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Limiting the query to this package keeps other apps' launcher entries out of the loop.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            Intent intent = new Intent(main).setClassName(app, info.activityInfo.name);
            // asSubclass throws ClassCastException if a resolved class is not an Activity.
            Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs tasks posted to the main looper during setup, such as stub ad loads, before
            // anything is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getTitle());
            if (activity instanceof PreferenceActivity) {
                PreferenceScreen preferences = ((PreferenceActivity) activity).getPreferenceScreen();
                // A key with no stored value prints as "null", because get returns null.
                Map<String, ?> saved = preferences.getSharedPreferences().getAll();
                // Only the screen's direct preferences are listed. Children nested inside a group
                // are not visited.
                for (int i = 0; i < preferences.getPreferenceCount(); i++) {
                    String key = preferences.getPreference(i).getKey();
                    System.out.println("  " + key + " = " + saved.get(key));
                }
            } else {
                print(activity.findViewById(android.R.id.content));
            }
        }
    }

    /**
     * Depth-first walk in child-index order. Views other than checkboxes, spinners and groups
     * print nothing.
     */
    private void print(View view) {
        if (view instanceof CheckBox) {
            CheckBox box = (CheckBox) view;
            System.out.println("  [" + (box.isChecked() ? "x" : " ") + "] " + box.getText());
        } else if (view instanceof Spinner) {
            // The spinner needs a resource id, otherwise the entry-name lookup throws.
            String name = view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + name + " = " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
