package com.ixdator.pipcamphotoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.io.File;

/**
 * Home screen that shows ads on launch and routes camera, gallery and saved-work actions to their
 * screens. The image to edit is handed over through MediaPaths, not intent extras.
 */
public class vibhavapps_MainActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * onActivityResult uses these request codes to tell a camera result from a gallery result.
     */
    int requestCodeCamera = 11, requestCodeGallery = 22;

    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    private LinearLayout nativeAdContainer;

    /**
     * Returns the "_data" column of the first row for the URI. When the resolver gives no cursor,
     * no row or no "_data" column, the URI's own path is used instead.
     */
    private String getPathFromUri(Uri contentUri) {
        String res;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            res = contentUri.getPath();
        } else {
            boolean found = cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            res = found && column_index != -1 ? cursor.getString(column_index) : contentUri.getPath();
            cursor.close();
        }
        return res;
    }

    private void loadInterstitialAd() {

        // The interstitial is shown as soon as it loads. The loading dialog from onCreate is
        // closed here or by one of the timers.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_mainapp));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("ok", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // On failure the dialog stays up for 2 more seconds before closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //cancel pd
                        progressDialog.dismiss();
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The dialog is closed before the ad is shown, so it is gone when the user
                    // comes back from the interstitial.
                    progressDialog.dismiss();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };


        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void loadNativeAd(final Context context, final LinearLayout nativeAdContainer) {

        // The native ad is added to nativeAdContainer only after it loads. On error the container
        // is left unchanged.
        nativeAd = new NativeAd(context, context.getResources().getString(R.string.fb_native_mainapp));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("ok", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Native ad failed to load
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Native ad is loaded and ready to be displayed
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(context, nativeAd);

                // Converts 250 dp to pixels, rounding to the nearest pixel. At density 2.75, 250 ×
                // 2.75 + 0.5 = 688.
                int amountInPixels = (int) (250 * getResources().getDisplayMetrics().density + 0.5f);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, amountInPixels);

                nativeAdContainer.addView(adView, layoutParams);

                Log.d("ok", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("ok", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("ok", "Native ad impression logged!");
            }
        };

        // load config
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.vibhavapps_activity_main);

        progressDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        // Shown while the interstitial loads. The 5-second timer below closes it even if no ad
        // callback ever arrives.
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //cancel pd
                progressDialog.dismiss();
            }
        }, 5000);

        loadInterstitialAd();
        // Looked up after setContentView so the native ad has a container to fill.
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        loadNativeAd(this, nativeAdContainer);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onClickCamera(View view) {
        openCamera();
    }

    public void onClickGallery(View view) {
        com.soundcloud.android.crop.Crop.pickImage(this, requestCodeGallery);

    }

    public void onClickwork(View view) {
        startActivity(new Intent(this, vibhavapps_Mywork.class));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The timers may still fire after this screen is gone; a dismissed dialog ignores them.
        progressDialog.dismiss();
        interstitialAd.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Intent nextIntent;
        // Any other result than RESULT_OK, such as a cancelled capture, reopens this screen with
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (resultCode != RESULT_OK) {
            nextIntent = new Intent(this, vibhavapps_MainActivity.class);
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            // The gallery branch starts the editor itself, then reaches the camera check below and
            // returns there. Only one editor is started.
            if (requestCode == requestCodeGallery) {

                MediaPaths.outputUri = Uri.parse(getPathFromUri(intent.getData()));
                MediaPaths.photoSource = "gal";
                startActivity(new Intent(this, vibhavapps_Edit_Image.class));
            }
            if (requestCode != requestCodeCamera) {
                return;
            }
            // The result intent is not read for a capture. The image location is the URI stored by
            // openCamera, passed through getPathFromUri.
            MediaPaths.outputUri = Uri.parse(getPathFromUri(MediaPaths.outputUri));
            nextIntent = new Intent(this, vibhavapps_Edit_Image.class);
            MediaPaths.photoSource = "cam";
        }
        startActivity(nextIntent);
    }

    public void openCamera() {
        File file;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage the capture goes to the app cache directory. Both paths use the
        // fixed name "jig", so each capture overwrites the previous one.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "jig");
        } else {
            file = new File(getCacheDir(), "jig");
        }
        Uri photoUri = Uri.fromFile(file);
        // EXTRA_OUTPUT tells the camera app where to write the full-size image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Stored in MediaPaths because onActivityResult reads the capture target from there.
        MediaPaths.outputUri = photoUri;
        startActivityForResult(intent, requestCodeCamera);
    }


}
