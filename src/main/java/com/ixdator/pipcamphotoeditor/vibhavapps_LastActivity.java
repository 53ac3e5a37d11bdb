/*
 * Shows the saved image at MediaPaths.sourceUri and offers share, delete and back. Delete and back
 * both return to the main activity with CLEAR_TOP. As in the editor, a loading dialog shown on
 * start is closed by a 5-second timer or by the interstitial ad callbacks, and the ad is destroyed
 * with the activity.
 */
package com.ixdator.pipcamphotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import util.BitmapUtils;

public class vibhavapps_LastActivity extends Activity {
	
	ImageView lastImageView;
	ImageButton backButton;
	private ProgressDialog loadingDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vibhavapps_activity_last);
		loadingDialog = new ProgressDialog(this,R.style.FbAdDialogStyle);
			loadingDialog.setMessage("Loading Ads..");
			loadingDialog.show();
			 
			 // Closes the dialog after 5 s even if no ad callback arrives.
			 new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						loadingDialog.dismiss();
					}

					
				}, 5000);
			 

			loadInterstitialAd();
		
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		lastImageView = (ImageView) findViewById(R.id.last_view);
		backButton = (ImageButton) findViewById(R.id.back);
		// Reads the static sourceUri, so this shows whatever image was last recorded there.
		lastImageView.setImageURI(MediaPaths.sourceUri);
		
		backButton.setOnClickListener( new View.OnClickListener() {
    		// Back Button - Main Activity
    	    
    	    @Override
    	    public void onClick( View v ) {
    	        onBackPressed();
    	    }
    	});
		
		
	}
	/**
	 * Deletes the image at sourceUri, passed as a string, then returns to main. This activity is
	 * not finished here, so CLEAR_TOP removes it only when a main instance lies below it in the
	 * task.
	 */
	public void onClickDelete(View v){
		
		  BitmapUtils.deleteImage( this,MediaPaths.sourceUri.toString() );
              
          Intent i = new Intent( vibhavapps_LastActivity.this, vibhavapps_MainActivity.class );
          i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
          startActivity( i );
		
	}
	
	public void onClickShare(View v){
		
		 // Shares the same Uri that lastImageView shows.
		 BitmapUtils.shareImage( this, MediaPaths.sourceUri );
	   
		
	}
	
	private InterstitialAd interstitialAd;

	/**
	 * Same flow as in the editor: a loaded ad closes the dialog and is shown at once, and an error
	 * closes the dialog two seconds later.
	 */
	private void loadInterstitialAd() {
	    	
	        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_mainapp));
	        // Set listeners for the Interstitial Ad
	        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
	            @Override
	            public void onInterstitialDisplayed(Ad ad) {
	            }

	            @Override
	            public void onInterstitialDismissed(Ad ad) {
	               
	            }

	            @Override
	            public void onError(Ad ad, AdError adError) {
	            	Log.i("ok", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());
					  new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									loadingDialog.dismiss();
								}

								
							}, 2000);
				
	            }

	            @Override
	            public void onAdLoaded(Ad ad) {
	                // Interstitial ad is loaded and ready to be displayed
	            	if (interstitialAd != null && interstitialAd.isAdLoaded()) {
	            		loadingDialog.dismiss();
	    				interstitialAd.show();
	    			} 
	            }

	            @Override
	            public void onAdClicked(Ad ad) {
	            }

				@Override
				public void onLoggingImpression(Ad ad) {
					
				}
	        };
	        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
	    
	}
	
	@Override
	protected void onDestroy() {
		// The timers may still fire after this screen is gone; a dismissed dialog ignores them.
		loadingDialog.dismiss();
		interstitialAd.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Starts main first, then lets super finish this activity.
		Intent i = new Intent( vibhavapps_LastActivity.this, vibhavapps_MainActivity.class );
        i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( i );
        super.onBackPressed();
	}

}
