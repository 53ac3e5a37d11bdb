/*
 * Runs a photo frame editor: the user's photo is loaded from a temporary file, then blurred,
 * scaled and cut by a mask resource in applyFrame, while a second copy is handed to an overlay
 * view. A grid chooses the mask and background pair. A horizontal list of asset images either
 * previews one or, in the mode set by onClickUp, composites it onto a freshly reloaded photo and
 * reframes it. Text stickers built from the popup's text, font and colour go into canvasLayout,
 * and onclickSave saves that layout's drawing cache before opening the result screen.
 */
package com.ixdator.pipcamphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.thumbs.BitmapRecyclerAdapter;
import app.thumbs.ImageGridAdapter;
import app.thumbs.ImageResources;
import util.BitmapUtils;
import colorpicker.ColorPickerDialog;
import sticker.StickerView;
import overlay.FrameOverlayView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class vibhavapps_Edit_Image extends AppCompatActivity implements ColorPickerDialog.ColorPickerListener{
	ImageView imageView, frameView;
	/**
	 * Working bitmaps of applyFrame. frameBitmap and scaledBitmap are recycled and nulled before
	 * it returns, while resultBitmap stays on screen in imageView until the next call recycles it.
	 */
	Bitmap frameBitmap, resultBitmap, scaledBitmap;
	/**
	 * originalPhoto is the bitmap frames are cut from, and the list's apply mode replaces it with
	 * composites. backupPhoto is a second load of the same file, handed to the FrameOverlayView.
	 */
	Bitmap originalPhoto, backupPhoto;
	
	GridView frameGrid;
	ImageButton backButton;
	
	public static ImageView previewImage;
	public static ImageView filterPreview;
	
	/**
	 * Read by position in the recycler callback. It is filled from the same "original" asset
	 * folder as filterBitmaps, so a thumbnail's position picks the matching full bitmap.
	 */
	public static ArrayList<Bitmap> originalBitmaps = new ArrayList<Bitmap>();
	/**
	 * Thumbnails shown by the horizontal RecyclerView adapter.
	 */
	ArrayList<Bitmap> filterBitmaps = new ArrayList<Bitmap>();
	ArrayList<Drawable> shapeDrawables = new ArrayList<Drawable>();
	/**
	 * backgroundIndex and frameIndex are set together by the frame grid and reused when the list
	 * recomposites, so the list keeps the frame last picked.
	 */
	int backgroundIndex = 0;
	
	RecyclerView filterList;
	/**
	 * Set by onClickUp and cleared by onClickDown; it chooses between compositing a list image
	 * onto the photo and only previewing it.
	 */
	boolean applyToAll;
	
	/**
	 * Static so onclickadd can read the text typed in the popup; it stays null until showTextPopup
	 * has run.
	 */
	public static EditText stickerText;
	Typeface fontTypeface;
	
	/**
	 * Random ids given to each added StickerView, which hideControls uses to find the stickers
	 * again in canvasLayout.
	 */
	ArrayList<Integer> stickerIds = new ArrayList<Integer>();
	RelativeLayout workingLayout, gridLayout, canvasLayout;
	FrameLayout sandContainer;
	
	ArrayList<Drawable> maskDrawables = new ArrayList<Drawable>();
	int frameIndex = 0;
	
	Spinner fontSpinner;
	/**
	 * Colour for new stickers; onCreate resets it to white and the colour picker callback changes
	 * it.
	 */
	public static int textColor;
	PopupWindow textPopup;
	
private ProgressDialog loadingDialog;
	
	/**
	 * Inflates the text popup and shows it centred, with a width of half the display height. It
	 * binds the font spinner so each selection loads the matching asset typeface into fontTypeface
	 * and the EditText. It sets textPopup and stickerText, which onclickadd and onClickCan use
	 * later, so those handlers need this popup to have been shown first.
	 */
	private void showTextPopup(final Activity context, Point p) {
	        
	        LayoutInflater layoutInflater  = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
	        View popupView = layoutInflater.inflate(R.layout.vibhavapps_popup_text,(LinearLayout) context.findViewById(R.id.popup_2));
	        textPopup = new PopupWindow(context);
	        textPopup.setContentView(popupView);
	        
	        final int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
	        	
	        textPopup.setWidth(displayHeight/2);
	        
	        textPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	        textPopup.setFocusable(true);
	        textPopup.setBackgroundDrawable(new BitmapDrawable());
	        // With Gravity.CENTER, x and y are offsets from the window centre; onclickText passes
	        // (0,0), so the popup sits 95 px below centre.
	        textPopup.showAtLocation(popupView, Gravity.CENTER, p.x, p.y + 95);
	        
	        fontSpinner = (Spinner) popupView.findViewById(R.id.font_spinner);
	        stickerText = (EditText) popupView.findViewById(R.id.text_sticker);
	        
	        fontSpinner.setAdapter(new ArrayAdapter<String>(this,R.layout.vibhavapps_spinner_item, ImageResources.fontNames));

	        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
	                final AssetManager am = context.getApplicationContext().getAssets();
	                // Each entry of fontNames needs a matching fonts/<name>.ttf asset, otherwise
	                // createFromAsset throws.
	                fontTypeface = Typeface.createFromAsset(am,String.format(Locale.US, "fonts/%s", ImageResources.fontNames[position] +".ttf"));
	                stickerText.setTypeface(fontTypeface);
	            }

	            @Override
	            public void onNothingSelected( AdapterView<?> parent ) {

	            }
	        });
	        
	        
	}
	
	private InterstitialAd interstitialAd;

	/**
	 * Requests one interstitial ad. When it loads, the loading dialog is closed and the ad is
	 * shown at once. On an error the dialog is closed two seconds later. The 5-second timer from
	 * onCreate also dismisses the dialog, so it closes even if no callback arrives.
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
					  // Delay before closing the dialog after a failed load; a second dismiss from
					  // the onCreate timer has no effect.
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
	
	
	/**
	 * Returns a new ARGB_8888 bitmap of the same size that holds a Gaussian blur of the input, and
	 * leaves the input as it is; a null input returns null. The RenderScript context, the script
	 * and both allocations are created on each call and destroyed before returning.
	 */
	@SuppressLint("NewApi") public Bitmap blurBitmap( Bitmap bitmap ) {


        if ( bitmap == null )
            return null;

        // Output bitmap of the size of the bitmap we want to blur, so the input stays as it is
        Bitmap outBitmap = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888 );

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create( this );

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create( rs, Element.U8_4( rs ) );

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap( rs, bitmap );
        Allocation allOut = Allocation.createFromBitmap( rs, outBitmap );

        // Set the radius of the blur
        blurScript.setRadius( 5.5f );

        // Perform the Renderscript
        blurScript.setInput( allIn );
        blurScript.forEach( allOut );

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo( outBitmap );

        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return outBitmap;


    }
	/**
	 * Scales uniformly so that one side of the bitmap matches a container side. Portrait input
	 * (width < height) maps its width to containerHeight; any other input maps its height to
	 * containerWidth. Example: 600x800 in a 500x700 container gives 700/600 ≈ 1.167, about
	 * 700x933. 800x600 in the same container gives 500/600 ≈ 0.833, about 667x500.
	 */
	public Bitmap scaleBitmap( Bitmap bitmapToScale, int containerWidth, int containerHeight ) {
		int originalWidth = bitmapToScale.getWidth();
		int originalHeight = bitmapToScale.getHeight();
		 		 
		    BitmapUtils.log(containerWidth + "-:-" + containerHeight);
		    float scaleFactor = (originalWidth < originalHeight) ? (float) containerHeight / originalWidth : ( float ) containerWidth / originalHeight;
		 
		    Matrix matrix = new Matrix();
		    matrix.postScale( scaleFactor, scaleFactor );
		 
		    // The false flag turns off bilinear filtering while scaling.
		    return Bitmap.createBitmap( bitmapToScale, 0, 0, originalWidth, originalHeight, matrix, false );
   }
	
	/**
	 * Returns a new bitmap the size of bmp1, with bmp1 drawn first and bmp2 over it, both at the
	 * origin. Any part of bmp2 beyond bmp1's bounds is cut off, and bmp1 shows through transparent
	 * areas of bmp2.
	 */
	public Bitmap overlayBitmaps( Bitmap bmp1, Bitmap bmp2 ) {  // draws second bitmap on first bitmap 
	        Bitmap bmOverlay = Bitmap.createBitmap( bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888 );
	        Canvas canvas = new Canvas( bmOverlay );
	        canvas.drawBitmap( bmp1, 0, 0, null );
	        canvas.drawBitmap( bmp2, 0, 0, null );
	 
	        return bmOverlay;
	}

	/*
	 * Required listener methods for the color picker
	 */
	  @Override
	  public void onColorSelected(int dialogId, int color) {
	    	// dialogId is not checked, so any colour picker in this activity sets the colour the
	    	// next onclickadd uses.
	    	textColor = color;
	    }

	    @Override
	    public void onDialogDismissed(int dialogId) {
	    }
	    
	   
	    
	/**
	 * Sets the background resource on frameView, then builds a new result the size of the mask.
	 * The photo is blurred, scaled and drawn, and the mask is drawn over it with DST_OUT, which
	 * erases the photo where the mask is opaque and keeps it where the mask is transparent. The
	 * result goes to imageView, so frameImageView only receives the scale type.
	 */
	public void applyFrame( ImageView frameImageView, int maskDrawable, int backgroundDrawable, Bitmap photoBitmap ) {
	    frameView.setBackgroundResource( backgroundDrawable );
       
	    try {
	            // Frees the previous result before replacing it. On the first call no result
	            // exists yet, and the exception is only printed.
	            resultBitmap.recycle();
	        } catch( Exception e ) {
	            e.printStackTrace();
	        }

	    frameBitmap = BitmapFactory.decodeResource( getResources(), maskDrawable );
	    resultBitmap = Bitmap.createBitmap( frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888 );
	 
	    // The scaled photo can be larger than the mask; anything past the mask's width and height
	    // falls outside resultBitmap and is dropped.
	    scaledBitmap = scaleBitmap( blurBitmap(photoBitmap), frameBitmap.getWidth(), frameBitmap.getHeight() );
	 
	    Canvas canvas = new Canvas( resultBitmap );
	    Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
	    paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_OUT ) );
	 
	    canvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, null);  // here is the draw target thanks to PorterDuff
	    // DST_OUT scales each photo pixel's alpha by one minus the mask's alpha: mask alpha 255
	    // clears the pixel, and alpha 128 roughly halves it.
	    canvas.drawBitmap(frameBitmap, 0.0f, 0.0f, paint);
	 
	    paint.setXfermode( null );
	 
	    imageView.setImageBitmap( resultBitmap );
	    frameImageView.setScaleType( ImageView.ScaleType.CENTER_INSIDE );

	    try {
            	// Recycled here because resultBitmap already holds the drawn pixels.
            	frameBitmap.recycle();
            	frameBitmap = null;
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
            try {
            	scaledBitmap.recycle();
            	scaledBitmap = null;
            } catch (Exception e) {
            	e.printStackTrace();
            }
            	
            
	    
	}
 
	
	/**
	 * Lists every file in the asset folder and decodes each one into a Bitmap, appended to list in
	 * listing order, which recycler positions rely on. Each asset must decode to a BitmapDrawable
	 * or the cast throws. Any exception stops the loop, keeps the entries already added and
	 * reports the error text.
	 */
	public void loadAssetBitmaps(String asset, ArrayList<Bitmap> list) {
		try {
            final AssetManager asset_manager = this.getAssets();
            final List<String> asset_files = new ArrayList<String>(Arrays.asList(asset_manager.list(asset)));

            for (int i = 0; i < asset_files.size(); i ++) {
                InputStream is = this.getAssets().open(asset + "/" + asset_files.get(i));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                Bitmap src = ((BitmapDrawable) Drawable.createFromResourceStream(null, null, is, null, options)).getBitmap();
                list.add(src);
                is.close();
            }
        } catch (Exception e) {
           BitmapUtils.reportError(vibhavapps_Edit_Image.this, e.toString());
        }
	}
	
/**
 * Same loop as loadAssetBitmaps, but it keeps the Drawable itself and marks the source density as
 * DENSITY_XHIGH.
 */
public void loadAssetMasks(String asset, ArrayList<Drawable> list) {
		
		try {
			final AssetManager asset_manager = this.getAssets();
			final List<String> asset_files = new ArrayList<String>(Arrays.asList(asset_manager.list(asset)));
			
			for (int i = 0; i < asset_files.size(); i ++) {
				InputStream is = this.getAssets().open(asset + "/" + asset_files.get(i));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDensity = DisplayMetrics.DENSITY_XHIGH;
				Drawable src = Drawable.createFromResourceStream(null, null, is, null, options);
				list.add(src);
				is.close();
			}
		} catch (Exception e) {
			BitmapUtils.reportError(vibhavapps_Edit_Image.this, e.toString());
		}
	}

/**
 * Same loop again with a source density of 100, keeping Drawables.
 */
public void loadAssetShapes(String asset, ArrayList<Drawable> list) {
	try {
        final AssetManager asset_manager = this.getAssets();
        final List<String> asset_files = new ArrayList<String>(Arrays.asList(asset_manager.list(asset)));

        for (int i = 0; i < asset_files.size(); i ++) {
            InputStream is = this.getAssets().open(asset + "/" + asset_files.get(i));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = 100;
            Drawable src = Drawable.createFromResourceStream(null, null, is, null, options);
            list.add(src);
            is.close();
        }
    } catch (Exception e) {
       BitmapUtils.reportError(vibhavapps_Edit_Image.this, e.toString());
    }
}
	
	/**
	 * Binds the layout's views and gives the horizontal RecyclerView its adapter over
	 * filterBitmaps plus a touch listener that handles list picks.
	 */
	public void initViews() {
			backButton = (ImageButton) findViewById(R.id.back);
			frameView = (ImageView) findViewById(R.id.mFrameIv);
			sandContainer = (FrameLayout) findViewById(R.id.sub_sand);
			imageView = (ImageView) findViewById(R.id.imageview_id);
			previewImage = (ImageView) findViewById(R.id.iv_mov);
			workingLayout = (RelativeLayout) findViewById(R.id.content_working);
			gridLayout = (RelativeLayout) findViewById(R.id.grid_lay);
			canvasLayout = (RelativeLayout) findViewById(R.id.rl);
			filterList = (RecyclerView) findViewById(R.id.recycler_view);
			
			filterPreview = (ImageView) findViewById(R.id.filter1);
			
			filterList.setLayoutManager( new LinearLayoutManager( vibhavapps_Edit_Image.this, LinearLayoutManager.HORIZONTAL, false ) );
			filterList.setAdapter( new BitmapRecyclerAdapter( vibhavapps_Edit_Image.this, filterBitmaps ) );
			filterList.addOnItemTouchListener( new RecyclerItemTouchListener( vibhavapps_Edit_Image.this, new RecyclerItemTouchListener.OnItemClickCallback() {
		    
			@Override
			public void onItemClick( final View view, final int position ) {
		        // The photo is reloaded first, so each pick is composited onto the clean photo
		        // rather than onto an earlier composite. The frame last chosen in the grid is
		        // reused through frameIndex and backgroundIndex.
		        if( applyToAll ) {
		        	
		        loadImages();
		        	
                    applyFrame( imageView, ImageResources.frameMaskIds[frameIndex], ImageResources.frameIds[backgroundIndex], overlayBitmaps( originalPhoto, originalBitmaps.get( position ) ) );
                    // Keeps the composite as originalPhoto, so a later grid pick frames the photo
                    // with this list image on it.
                    originalPhoto = overlayBitmaps( originalPhoto, originalBitmaps.get( position ) );
                } else {
                	// Preview mode only shows the full-size bitmap in previewImage and leaves the
                	// framed photo as it is.
                	previewImage.setImageBitmap( originalBitmaps.get( position ) );
                }
		    }
			}) {

			// Empty override, so requests from child views to stop intercepting are ignored.
			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
				
			}
			});
			
	}
	
	/**
	 * Resizes the image at MediaPaths.outputUri into MediaPaths.tempImagePath and loads two
	 * separate bitmaps from it. The "cam" branch and the other branch differ only in which field
	 * is loaded first. On failure the error is reported, and fields not yet assigned keep their
	 * previous bitmaps.
	 */
	public void loadImages(){
		// The File is built from the Uri's string form, so resizeAndSaveImage gets its absolute
		// path.
		File photoFile = new File(MediaPaths.outputUri.toString() );

		try {
			
			if (MediaPaths.photoSource.equals("cam")) {
				ImageUtils.resizeAndSaveImage(this, photoFile.getAbsolutePath());
				Uri src = Uri.parse("file://" + MediaPaths.tempImagePath );
				originalPhoto = BitmapUtils.loadBitmap( vibhavapps_Edit_Image.this, src );
				backupPhoto = BitmapUtils.loadBitmap( vibhavapps_Edit_Image.this, src );
			} else {
				ImageUtils.resizeAndSaveImage(this, photoFile.getAbsolutePath());
				Uri src = Uri.parse("file://" + MediaPaths.tempImagePath );
				backupPhoto = BitmapUtils.loadBitmap( vibhavapps_Edit_Image.this, src );
				originalPhoto = BitmapUtils.loadBitmap( vibhavapps_Edit_Image.this, src );
			}
		} catch (Exception e) {
			BitmapUtils.reportError(vibhavapps_Edit_Image.this, e.toString());
		}
		
	}
	
	/**
	 * Hides the controls of every sticker added by onclickadd so onclickSave's capture shows only
	 * the text; an id that no longer resolves to a StickerView is skipped.
	 */
	public void hideControls(){
		for( int i = 0; i < stickerIds.size(); i++ ) {
			  View v  = canvasLayout.findViewById( stickerIds.get( i ) );

			  if(v instanceof StickerView){
				 ((StickerView)v).setControlsVisibility(false);
			  }
		  }
		  
	 }
	
	@Override
	public void onBackPressed() {
		// CLEAR_TOP finishes any activities above an existing main instance in its task.
		finish();
		Intent i = new Intent( vibhavapps_Edit_Image.this, vibhavapps_MainActivity.class );
		i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
		startActivity( i );
	}
	
	@Override
	protected void onDestroy() {
		// The timers may still fire after the editor is gone; a dismissed dialog ignores them.
		loadingDialog.dismiss();
		interstitialAd.destroy();
		super.onDestroy();
	}
	
	/**
	 * textPopup is null until showTextPopup has run.
	 */
	public void onClickCan(View v){
		textPopup.dismiss();
	}

	/**
	 * Opens the picker with id 0 and black as its starting colour; the choice comes back through
	 * onColorSelected.
	 */
	public void onClickColor(View v){
	     ColorPickerDialog mColorDialog = ColorPickerDialog.newInstance(0, null, null,
	                Color.BLACK, true);
	        mColorDialog.show(getFragmentManager(), "d");
	}
	
	/**
	 * Shows the list in preview mode.
	 */
	public void onClickDown(View v){
		filterList.setVisibility(View.VISIBLE);
		applyToAll = false;
	}
	
	/**
	 * Swaps the working area for the frame grid; the grid's click handler swaps them back.
	 */
	public void onClickFrame(View v){
		filterList.setVisibility(View.GONE );
		workingLayout.setVisibility(View.GONE);
		gridLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the list in apply mode, where a pick recomposites and reframes the photo.
	 */
	public void onClickUp(View v){
		filterList.setVisibility( View.VISIBLE );
		applyToAll = true;
	}
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vibhavapps_activity_edit__image);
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
		
		 initViews();
		 
		 loadAssetShapes("shapes", shapeDrawables);
		 loadAssetMasks("masks", maskDrawables);
		 // Both lists come from the same folder in the same order, so thumbnail positions match
		 // the full-size bitmaps.
		 loadAssetBitmaps("original", filterBitmaps);
		 loadAssetBitmaps("original",originalBitmaps );
		
		// The sticker colour starts at white each time the editor opens.
		textColor = Color.WHITE;
		
		 
		 // Same loading as loadImages, except that a failure here closes the editor.
		 File photoFile = new File(MediaPaths.outputUri.toString() );

			try {
				
				if (MediaPaths.photoSource.equals("cam")) {
					ImageUtils.resizeAndSaveImage(this, photoFile.getAbsolutePath());
					Uri src = Uri.parse("file://" + MediaPaths.tempImagePath );
					originalPhoto = BitmapUtils.loadBitmap( vibhavapps_Edit_Image.this, src );
					backupPhoto = BitmapUtils.loadBitmap( vibhavapps_Edit_Image.this, src );
				} else {
					ImageUtils.resizeAndSaveImage(this, photoFile.getAbsolutePath());
					Uri src = Uri.parse("file://" + MediaPaths.tempImagePath );
					backupPhoto = BitmapUtils.loadBitmap( vibhavapps_Edit_Image.this, src );
					originalPhoto = BitmapUtils.loadBitmap( vibhavapps_Edit_Image.this, src );
				}
			} catch (Exception e) {
				BitmapUtils.reportError(vibhavapps_Edit_Image.this, e.toString());
				// Without a photo there is nothing to frame, so the editor closes.
				finish();
				return;
			}
		 
		 // Both photos have loaded above, as a failure has closed the editor.
		 sandContainer.addView( new FrameOverlayView( this, backupPhoto ) );
		 // Starts with the first grid entry's mask and background.
		 applyFrame( imageView, ImageResources.frameMaskIds[0], ImageResources.frameIds[0], originalPhoto );
		 
		 backButton.setOnClickListener( new View.OnClickListener() {
	    	    
	    	    @Override
	    	    public void onClick( View v ) {
	    	        onBackPressed();
	    	    }
	    	});
		 
		 frameGrid = (GridView) findViewById( R.id.my_frame_select );
		    // A grid position indexes frameMaskIds and frameIds directly, so those arrays need at
		    // least as many entries as iconIds.
		    frameGrid.setAdapter( new ImageGridAdapter( vibhavapps_Edit_Image.this, ImageResources.iconIds ) );
		    frameGrid.setOnItemClickListener( new AdapterView.OnItemClickListener() {
		    
                @Override
                public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                    applyFrame( imageView, ImageResources.frameMaskIds[position], ImageResources.frameIds[position], originalPhoto );
                    // Remembered so the list's apply mode reuses this frame.
                    frameIndex = position;
                    backgroundIndex = position;
                    
                    workingLayout.setVisibility( View.VISIBLE );
                    gridLayout.setVisibility( View.GONE );
                }
                

		    });
	}
	
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		
	}
	
	/**
	 * Hides sticker controls and the list so they are not captured. It then renders canvasLayout
	 * into its drawing cache, saves a copy through BitmapUtils.saveBitmap and opens the result
	 * screen.
	 */
	public void onclickSave(View v) {
    	hideControls();
    	filterList.setVisibility( View.GONE );
        canvasLayout.setDrawingCacheEnabled( true );
        canvasLayout.buildDrawingCache( true );
        // The cache is copied with createBitmap before caching is turned off, since turning it off
        // releases the cached bitmap.
        BitmapUtils.saveBitmap( this, Bitmap.createBitmap( canvasLayout.getDrawingCache() ) );
        canvasLayout.setDrawingCacheEnabled(false);
        
       startActivity( new Intent( vibhavapps_Edit_Image.this, vibhavapps_LastActivity.class ) );
    }
	
	public void onclickText(View v){
		
		 // A (0,0) point centres the popup, shifted 95 px down by showTextPopup.
		 showTextPopup(this,new Point());
		 
		 filterList.setVisibility(View.GONE);
	}
	
	/**
	 * Builds a StickerView from the popup's current text, the last font chosen and textColor. It
	 * gives the sticker a non-negative random id, records the id in stickerIds, adds the sticker
	 * to canvasLayout and closes the popup.
	 */
	public void onclickadd(View v){
		int randomNumber = new Random().nextInt();
        
        if(randomNumber<0){
        	
        	// r - 2r equals -r, so -7 becomes 7.
        	randomNumber = randomNumber - (2*randomNumber);
       
        }
		StickerView stickerView = new StickerView( vibhavapps_Edit_Image.this );
		stickerView.setText( stickerText.getText().toString() );
            
		stickerView.setTypeface(fontTypeface);
		stickerView.setColor(textColor);
            
             stickerView.setId(randomNumber);
          
             
             stickerIds.add(randomNumber);
                 
             canvasLayout.addView(stickerView);
             textPopup.dismiss();
	}
}
