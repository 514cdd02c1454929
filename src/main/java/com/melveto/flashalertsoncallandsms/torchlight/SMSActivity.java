/*
 * Edits the SMS flash-alert settings: a checkbox turns SMS alerts on or off, and two spinners pick
 * the blink delay and the blink count. onCreate reads the saved values from the default shared
 * preferences and shows them, then attaches listeners that write each change straight back with
 * commit. The keys "sms", "blinktime", "noofblinks" and "flashtype" are the ones Smsalert reads
 * when a message arrives, so a change here applies to the next alert.
 */
package com.melveto.flashalertsoncallandsms.torchlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SMSActivity extends Activity implements AdapterView.OnItemSelectedListener {
	  String flashtype;
	  Boolean sms,call,silent,vibrate,ring;
	    SharedPreferences pref;
	    SharedPreferences.Editor editor;
	    CheckBox cbox;
	    AdView adView;
	    private Context mcontext;
	    String timetoblink,noofblinks;
        Spinner spinner1, spinner2, spinner3;
    	ArrayAdapter<String> dataAdapter;
    	private InterstitialAd interstitial;
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.smsactivity);
            	
            cbox = findViewById(R.id.cb1);
            	
            pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // One editor is kept for the activity's life and shared by the checkbox and spinner
            // listeners, and each listener commits after its puts.
            editor = pref.edit();
            spinner1 = findViewById(R.id.spinner1);
            spinner2 = findViewById(R.id.bpinner);
            spinner3 = findViewById(R.id.fspinner);
            // spinner2 gets its adapter here so that the saved count can be looked up in that
            // adapter further down.
            addItemsOnSpinner2();
    		spinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
    		spinner2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
                // Missing keys fall back to SMS on, a 200 ms delay and 5 blinks, which are the
                // same defaults Smsalert uses.
                sms = pref.getBoolean("sms",true);
                timetoblink = pref.getString("blinktime", "200");
                noofblinks =pref.getString("noofblinks", "5");
                spinner1.setSelection(((ArrayAdapter<CharSequence>) spinner1.getAdapter()).getPosition(timetoblink));
                // The saved count is matched by its string position in the 3 to 7 list, so "5"
                // selects index 2.
                spinner2.setSelection(((ArrayAdapter<String>) spinner2.getAdapter()).getPosition(noofblinks));
    		 	cbox.setChecked(sms);
    	   cbox.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if (cbox.isChecked()) {
    					editor.putBoolean("sms", true);
    					
    				} else {
    					editor.putBoolean("sms", false);
    					
    				}
    				editor.commit();
    			}
    		});
            }
    	
        /**
         * Counts are kept as strings because they are stored with putString and later parsed with
         * Integer.parseInt in Smsalert.
         */
        public void addItemsOnSpinner2() {

    		List<String> list = new ArrayList<String>();
    		list.add("3");
    		list.add("4");
    		list.add("5");
    		list.add("6");
    		list.add("7");
    		
    		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
    				android.R.layout.simple_spinner_item, list);
    		dataAdapter
    				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		spinner2.setAdapter(dataAdapter);
    	}

        /**
         * Whichever spinner fires, both current selections are saved together, so the stored pair
         * matches what the screen shows.
         */
        public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view, int pos,
    				long id) {
    			timetoblink = spinner1.getSelectedItem().toString();
    			noofblinks = spinner2.getSelectedItem().toString();
    			editor.putString("blinktime", timetoblink);
    			editor.putString("noofblinks", noofblinks);
                // Any selection also sets flashtype to "1", which turnOnFlash in Smsalert handles
                // in its final else branch.
                editor.putString("flashtype","1");
    			editor.commit();
    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> arg0) {
    		}
    	}
        @Override
    	public void onItemSelected(AdapterView<?> parent, View view, int position,
    			long id) {
    		
    	}

    	@Override
    	public void onNothingSelected(AdapterView<?> arg0) {
    		
    	}
    	
    	public void displayInterstitial() {
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		  }
  

}
