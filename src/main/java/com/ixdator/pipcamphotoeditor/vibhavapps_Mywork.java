/*
 * Shows the app's saved JPEG images as a grid of thumbnails, with a banner ad and an interstitial
 * ad around them. onCreate shows an ad-loading dialog, loads both ads, sets up the shared image
 * loader and starts LoadImagesTask. The task lists the files on a background thread, then hands
 * the path list to a ThumbnailAdapter on the UI thread. The task and the adapter share the
 * imagePaths and imageLoader fields, so initImageLoader has to run before the task finishes. Back
 * finishes this screen and brings the home screen to the front.
 */
package com.ixdator.pipcamphotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class vibhavapps_Mywork extends Activity {

    Context context;
    TextView frameTitle;
    ArrayList<String> imagePaths;
    ImageLoader imageLoader;
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    GridView gridView;
    ImageButton btnBack;
    private ProgressDialog progressDialog;

    /**
     * Lists the saved images off the UI thread, then fills the grid; it keeps its own loading
     * dialog, separate from the activity's ad dialog.
     */
    class LoadImagesTask extends AsyncTask<Void, Void, Boolean> {
        Cursor cursor = null;
        ThumbnailAdapter adapter;
        ProgressDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the listing; no dialog is made while the activity is
            // finishing, which is why showImages checks it for null.
            if (!isFinishing()) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            }
        }

        /**
         * Runs on the worker thread from doInBackground and collects the full paths of files in
         * the folder named after the app_name string under external storage. A missing or
         * unreadable folder gives an empty list, and true is returned in every case.
         */
        public Boolean loadImagePaths(Void... params) {

            String folder_main = getResources().getString(R.string.app_name);
            String targetPath = Environment.getExternalStorageDirectory().getPath() + "/" + folder_main;

            // A new list on each run, so running the task again replaces the paths instead of
            // appending to them.
            imagePaths = new ArrayList<>();

            File targetDirectory = new File(targetPath);
            if (targetDirectory.exists()) {
                // list() yields null when the folder can't be read
                String[] fileNames = targetDirectory.list();
                if (fileNames != null) {
                    for (String fileName : fileNames) {
                        File file = new File(targetDirectory.getPath() + "/" + fileName);
                        // The match is on the name's last three characters, so "a.jpg" and "ajpg"
                        // both count while "a.JPG" and "a.jpeg" do not.
                        if (file.getName().endsWith("jpg")) {
                            imagePaths.add(file.getPath());
                        }

                    }
                }
                // Descending string order of the full paths, e.g. ".../b.jpg" before ".../a.jpg",
                // so names that sort higher come first in the grid.
                Collections.sort(imagePaths, Collections.reverseOrder());

                Log.d("test", "image Adapter");
            }

            return true;
        }

        /**
         * Runs on the UI thread from onPostExecute; the result value is not read.
         */
        public void showImages(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The adapter receives the collected paths and the loader configured in
            // initImageLoader.
            adapter = new ThumbnailAdapter(vibhavapps_Mywork.this, imagePaths, imageLoader);
            gridView.setAdapter(adapter);

        }

        @Override
        public Boolean doInBackground(Void... params) {
            return loadImagePaths(params);
        }

        @Override
        public void onPostExecute(Boolean result) {
            showImages(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibhavapps_creation);

        // Shown while the interstitial loads; the 5-second timer below closes it even if no ad
        // callback arrives.
        progressDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //cancel pd
                progressDialog.dismiss();
            }
        }, 5000);

        loadInterstitialAd();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initImageLoader();
        bannerAdView = new AdView(this, getResources().getString(R.string.fb_banner_mainapp), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);

        // Request an ad
        bannerAdView.loadAd();


        context = this;
        frameTitle = (TextView) findViewById(R.id.txt_frame_title);

        gridView = (GridView) findViewById(R.id.lvImageList);
        // Started only after context and gridView are set, since onPreExecute builds its dialog
        // from context and onPostExecute fills gridView.
        new LoadImagesTask().execute();

        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the interstitial as soon as it loads, closing the ad dialog first; after a load error
     * the dialog is closed two seconds later instead.
     */
    private void loadInterstitialAd() {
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

    private void initImageLoader() {
        Log.d("test","init image loader");
        // The weak memory cache lets the garbage collector reclaim thumbnails; RGB_565 stores 2
        // bytes per pixel instead of 4, so a 200×200 thumbnail takes 80,000 bytes rather than
        // 160,000; images fade in over 400 ms.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .memoryCache(new WeakMemoryCache())
                        .defaultDisplayImageOptions(
                                new DisplayImageOptions.Builder()
                                        .cacheInMemory()
                                        .cacheOnDisk(true)
                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                        .displayer(new FadeInBitmapDisplayer(400))
                                        .build())
                        .build();

        // ImageLoader is a singleton, so this configuration is held by the shared instance rather
        // than by this screen.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfiguration);
        Log.d("test", "init image loader 1");
    }

    @Override
    protected void onDestroy() {
        // The timers may still fire after this screen is gone; a dismissed dialog ignores them.
        progressDialog.dismiss();
        bannerAdView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen, then brings the home screen forward; CLEAR_TOP closes any screens
        // above an existing home instance.
        finish();
        Intent intent=new Intent(this,vibhavapps_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
