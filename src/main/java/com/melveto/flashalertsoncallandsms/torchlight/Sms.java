/*
 * Shows a preference screen built from the sms_settings XML resource, and PreferenceActivity saves
 * the user's changes to the app's default shared preferences.
 */
package com.melveto.flashalertsoncallandsms.torchlight;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.InterstitialAd;

public class Sms  extends PreferenceActivity {
    /** Called when the activity is first created. */
	 private InterstitialAd interstitial;
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.sms_settings);
        
    }
  
    public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }
}
