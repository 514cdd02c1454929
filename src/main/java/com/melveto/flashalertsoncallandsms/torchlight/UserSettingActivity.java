/*
 * Shows the general preference screen from the userpreferences XML resource and requests an
 * interstitial ad at creation. The ad listener shows the ad as soon as it reports that loading has
 * finished.
 */
package com.melveto.flashalertsoncallandsms.torchlight;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class UserSettingActivity  extends PreferenceActivity {
    /** Called when the activity is first created. */
	private InterstitialAd interstitial;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.userpreferences);
        try{
        interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		//Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();
		//Load ads into Interstitial Ads
		interstitial.loadAd(adRequest);
        }catch(Exception e){}
		//Prepare an Interstitial Ad Listener
		interstitial.setAdListener(new AdListener() {
	    // Called when the requested ad finishes loading; displayInterstitial still checks isLoaded
	    // before calling show.
	    public void onAdLoaded() {
	      displayInterstitial();
	    }
	  });
        
        
    }
    
    public void displayInterstitial() {
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		  }
}
