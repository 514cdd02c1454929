/*
 * Flashes the camera light when an SMS arrives. onReceive reloads the settings from the default
 * shared preferences for each broadcast and calls flash only when the action is SMS_RECEIVED, SMS
 * alerts are on, and the current ringer mode's switch is on. flash checks for a flash unit, opens
 * the camera and starts a Handler loop. Each pass of the loop toggles the torch until the blink
 * count is reached, and the last pass releases the camera. count, isFlashOn, mActive, camera and
 * params are shared across these Handler callbacks.
 */
package com.melveto.flashalertsoncallandsms.torchlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Smsalert extends BroadcastReceiver {
	private boolean hasFlash,isFlashOn;
	private Context mcontext;
	/**
	 * Counts runnable passes; onReceive resets it so each message starts a fresh blink cycle.
	 */
	int count=0;
	private Camera camera;
	private Handler mHandler = new Handler();
	private boolean mActive = false;
	private boolean mSwap = true;
	Boolean call,sms,silent,vibrate,ring;
	String timetoblink,flashtype;
	long delaytime;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	StringBuilder result;
	String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	 String noofblinks;
     int numbofblink;
	AudioManager myAudioManager;
	private boolean isFlashblinking = true;
	/**
	 * Each pass adds one to count, toggles the torch, then reposts itself after delaytime ms. With
	 * 5 blinks, the passes at counts 1 to 10 switch the torch on and off five times and end with
	 * it off. The pass at count 11 (11 > 10) releases the camera and stops the loop.
	 */
	private final Runnable mRunnable = new Runnable() {
	public void run() {
		try{
		count++;
		}
		catch(Exception e){}
		if (mActive) {
			// When finished, the camera is released and the field cleared, so getCamera opens it
			// again for the next message.
			if(count>numbofblink*2){
				try{
				mHandler.removeCallbacks(mRunnable);
				camera.release();
				camera = null;
				}
				catch(Exception e){}
				// blinking is done, stop the strobe loop
				mActive = false;
				return;
			}
			if (isFlashOn) {
				turnOffFlash();
			} else {
				turnOnFlash();
			}
			try{
			mHandler.postDelayed(mRunnable, delaytime);
			}
			catch(Exception e){}
		}
	}
	};
	public void onReceive(Context context, Intent intent) {
		try{
			count=0;
			mcontext = context;
	try{
		myAudioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
 		pref = PreferenceManager.getDefaultSharedPreferences(mcontext);
 		editor = pref.edit();
 		call = pref.getBoolean("call",true);
 		sms = pref.getBoolean("sms",true);
 		timetoblink = pref.getString("blinktime", "200");
 		noofblinks =pref.getString("noofblinks", "5");
 		ring = pref.getBoolean("ring", true);
 		vibrate = pref.getBoolean("vibrate", true);
 		silent = pref.getBoolean("silent", true);
 		flashtype = pref.getString("flashtype", "1");
 		// If a stored string doesn't parse, the inner catch skips the rest of this block, and
 		// delaytime and numbofblink keep whatever values they held before.
 		delaytime = Long.parseLong(timetoblink);
	    numbofblink = Integer.parseInt(noofblinks);
	}
	catch(Exception e){}
if (intent.getAction().equals(ACTION) && sms) {
	// getRingerMode returns a single mode, so at most one of these three checks can call flash per
	// message.
	if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT && silent){
		flash();
		}
if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && vibrate){
	flash();
	}
if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && ring){
	flash();
	}
}
		}
	catch(Exception e){}
	}
public void flash(){
	try{
	hasFlash = mcontext.getPackageManager().hasSystemFeature(
			PackageManager.FEATURE_CAMERA_FLASH);
	if (!hasFlash) {
		// A receiver has no window for a dialog, so the notice is a toast.
		Toast.makeText(mcontext, "Sorry, your device doesn't support flash light!",
				Toast.LENGTH_LONG).show();
		return;
	}
	// The camera is opened before the strobe starts. If Camera.open fails, camera stays null, both
	// toggles return early, and the loop still counts down and ends.
	getCamera();
	startStrobe();
}
catch(Exception e){}
}
	private void getCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				params = camera.getParameters();
			} catch (Exception e) {
			}
		}
	}

	Parameters params;

	private void turnOnFlash() {
		try{
		if (!isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			// Parameters are fetched again on every switch; the cached params only shows that
			// getCamera obtained them once. Every flashtype branch below sets FLASH_MODE_TORCH.
			params = camera.getParameters();
			if(flashtype.equals("2")){
			params.setFlashMode(Parameters.FLASH_MODE_TORCH);
			}
			else if(flashtype.equals("3")){
				//find a way to make low light falsh mode
				params.setFlashMode(Parameters.FLASH_MODE_TORCH);
			}
			else{
			params.setFlashMode(Parameters.FLASH_MODE_TORCH);
			}
			camera.setParameters(params);
			camera.startPreview();
			// isFlashOn changes only after the camera calls succeed, so a failed switch-on is
			// tried again on the next pass.
			isFlashOn = true;
		}
		}
		catch(Exception e){}
	}

	private void turnOffFlash() {
		try{
		if (isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			params = camera.getParameters();
			params.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			camera.stopPreview();
			isFlashOn = false;
		}
		}
		catch(Exception e){}
	}

	private void startStrobe() {
		try{
		// mActive is set before posting because the runnable does nothing unless it is true.
		mActive = true;
		mHandler.post(mRunnable);
		}
		catch(Exception e){
		}
	}
}
