/*
 * A single photo-editing screen shows a picked picture and lets the user apply a filter, a
 * translucent overlay and a frame, then save or share the framed result as a JPEG. onCreate reads
 * the picture from UtilImg.bitPick into src and shows it through a PhotoSortrView. After that,
 * click handlers keyed by view id drive everything. Filters run in a doBack AsyncTask that always
 * reads src and writes bmp. Overlays blend onto bmp, or onto src if no filter has run, into
 * bmpOver, and each result replaces the picture in photoSorter. Frames only change imgSetFrame,
 * and saving captures the relForSave layout as it is drawn.
 */
package com.my.lover.pframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.my.kpbird.imageeffect.ImageFilters;
import com.my.multitouch.PhotoSortrView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "SdCardPath", "ShowToast", "SimpleDateFormat" })
public class MainActivity extends Activity {

	RelativeLayout relForSave,relSetImg;
	PhotoSortrView photoSorter;
	ImageView imgSetFrame;
	private InterstitialAd interstitial;
	HorizontalScrollView scrollFrame,scrollEffect,scrollOverlay;
	
	ProgressDialog pDialog;
	
	// bmp holds the latest filter result and is the base for overlays. bmpOver holds the latest
	// overlay composite, which is only displayed and never used as a base, so a second overlay
	// replaces the first rather than adding to it.
	Bitmap bmp=null,bmpOver=null;
	
	// One filter instance shared by every doBack task.
	ImageFilters imgFilter = new ImageFilters();;
	
	// The original picture. Every filter reads from it, so effects replace each other instead of
	// stacking.
	private Bitmap src=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Ad setup sits in a try with an empty catch, so an ad failure still leaves the editing
		// screen usable. The same request object is reused for the interstitial.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(CommonUtil.BANNER_AD_PUB_ID);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(CommonUtil.INTRESTITIAL_AD_PUB_ID);
			interstitial.loadAd(adRequest);
			// The interstitial is shown as soon as it finishes loading, in addition to the
			// displayInterstitial calls made by some buttons.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

				}
			});

		} catch (Exception e) {
		}

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		
		// When this is null, buttonClicked and setOverlays only show a toast and apply nothing.
		src = UtilImg.bitPick;
		
		photoSorter = new PhotoSortrView(this);
		relSetImg = (RelativeLayout) findViewById(R.id.relSetImage2);
		
		// If wrapping or loading the picture throws NullPointerException or runs out of memory,
		// the user sees a toast and the activity closes.
		try {
			Drawable d = new BitmapDrawable(getResources(), src);
			photoSorter.loadText(this, d);
			relSetImg.addView(photoSorter); // will set image
		} catch (NullPointerException  | OutOfMemoryError e) {
			Toast.makeText(this, "Something wrong! Try again!",
					Toast.LENGTH_SHORT).show();
			finish();
		}
		

		scrollFrame = (HorizontalScrollView) findViewById(R.id.scrollFrames);
		scrollEffect = (HorizontalScrollView) findViewById(R.id.scrollEffects);
		scrollOverlay = (HorizontalScrollView) findViewById(R.id.scrollOverlays);
		
		// The effect and overlay strips start hidden, which fits the one-strip-at-a-time toggling
		// in setCmd.
		scrollEffect.setVisibility(View.GONE);
		scrollOverlay.setVisibility(View.GONE);
		
		imgSetFrame = (ImageView) findViewById(R.id.imgSetFrame);
		
		relForSave = (RelativeLayout) findViewById(R.id.relForSave);
		
	}

	// Click handler for the frame thumbnails: it puts the matching frame drawable into
	// imgSetFrame. Ids not listed do nothing, and frames 10 and 20 also try to show the
	// interstitial first.
	public void setFrames(View v) {
		switch (v.getId()) {
		case R.id.imgFrame1:
			imgSetFrame.setImageResource(R.drawable.frame_1);
			break;
		case R.id.imgFrame2:
			imgSetFrame.setImageResource(R.drawable.frame_2);
			break;
		case R.id.imgFrame3:
			imgSetFrame.setImageResource(R.drawable.frame_3);
			break;
		case R.id.imgFrame4:
			imgSetFrame.setImageResource(R.drawable.frame_4);
			break;
		case R.id.imgFrame5:
			imgSetFrame.setImageResource(R.drawable.frame_5);
			break;
		case R.id.imgFrame6:
			imgSetFrame.setImageResource(R.drawable.frame_6);
			break;
		case R.id.imgFrame7:
			imgSetFrame.setImageResource(R.drawable.frame_7);
			break;
		case R.id.imgFrame8:
			imgSetFrame.setImageResource(R.drawable.frame_8);
			break;
		case R.id.imgFrame9:
			imgSetFrame.setImageResource(R.drawable.frame_9);
			break;
		case R.id.imgFrame10:
			displayInterstitial();
			imgSetFrame.setImageResource(R.drawable.frame_10);
			break;
		case R.id.imgFrame11:
			imgSetFrame.setImageResource(R.drawable.frame_11);
			break;
		case R.id.imgFrame12:
			imgSetFrame.setImageResource(R.drawable.frame_12);
			break;
		case R.id.imgFrame13:
			imgSetFrame.setImageResource(R.drawable.frame_13);
			break;
		case R.id.imgFrame14:
			imgSetFrame.setImageResource(R.drawable.frame_14);
			break;
		case R.id.imgFrame15:
			imgSetFrame.setImageResource(R.drawable.frame_15);
			break;
		case R.id.imgFrame16:
			imgSetFrame.setImageResource(R.drawable.frame_16);
			break;
		case R.id.imgFrame17:
			imgSetFrame.setImageResource(R.drawable.frame_17);
			break;
		case R.id.imgFrame18:
			imgSetFrame.setImageResource(R.drawable.frame_18);
			break;
		case R.id.imgFrame19:
			imgSetFrame.setImageResource(R.drawable.frame_19);
			break;
		case R.id.imgFrame20:
			displayInterstitial();
			imgSetFrame.setImageResource(R.drawable.frame_20);
			break;
		case R.id.imgFrame21:
			imgSetFrame.setImageResource(R.drawable.frame_21);
			break;
		case R.id.imgFrame22:
			imgSetFrame.setImageResource(R.drawable.frame_22);
			break;
		case R.id.imgFrame23:
			imgSetFrame.setImageResource(R.drawable.frame_23);
			break;
		case R.id.imgFrame24:
			imgSetFrame.setImageResource(R.drawable.frame_24);
			break;
		}
	}
	
	// Click handler for the effect buttons: it maps each button id to a doBack effect code. The
	// codes do not follow button order: red is 6, green 7, blue 8, depth 32 is 10 and depth 64 is
	// 9. Any change here must match the branches in doInBackground.
	public void buttonClicked(View v){
		
		if (src == null) {
            Toast.makeText(this, "Please take image first..", Toast.LENGTH_SHORT).show();
		}else{
			
			switch (v.getId()) {
			case R.id.effect_black:
				new doBack(1).execute();
				break;
			case R.id.effect_boost_1:
				new doBack(2).execute();
				break;
			case R.id.effect_boost_2:
				new doBack(3).execute();
				break;
			case R.id.effect_boost_3:
				new doBack(4).execute();
				break;
			case R.id.effect_brightness:
				new doBack(5).execute();
				break;
			case R.id.effect_color_blue:
				new doBack(8).execute();
				break;
			case R.id.effect_color_green:
				new doBack(7).execute();
				break;
			case R.id.effect_color_red:
				new doBack(6).execute();
				break;
			case R.id.effect_color_depth_32:
				displayInterstitial();
				new doBack(10).execute();
				break;
			case R.id.effect_color_depth_64:
				new doBack(9).execute();
				break;
			case R.id.effect_contrast:
				new doBack(11).execute();
				break;
			case R.id.effect_emboss:
				new doBack(12).execute();
				break;
			case R.id.effect_engrave:
				new doBack(13).execute();
				break;
			case R.id.effect_flea:
				new doBack(14).execute();
				break;
			case R.id.effect_gamma:
				new doBack(16).execute();
				break;
			case R.id.effect_gaussian_blue:
				new doBack(15).execute();
				break;
			case R.id.effect_grayscale:
				new doBack(17).execute();
				break;
			case R.id.effect_hue:
				new doBack(18).execute();
				break;
			case R.id.effect_invert:
				new doBack(19).execute();
				break;
			case R.id.effect_mean_remove:
				displayInterstitial();
				new doBack(20).execute();
				break;
			case R.id.effect_saturation:
				new doBack(21).execute();
				break;
			case R.id.effect_sepia:
				new doBack(22).execute();
				break;
			case R.id.effect_sepia_blue:
				new doBack(24).execute();
				break;
			case R.id.effect_sepia_green:
				new doBack(23).execute();
				break;
			case R.id.effect_sheding_cyan:
				new doBack(26).execute();
				break;
			case R.id.effect_sheding_green:
				new doBack(28).execute();
				break;
			case R.id.effect_sheding_yellow:
				new doBack(27).execute();
				break;
			case R.id.effect_smooth:
				new doBack(25).execute();
				break;
			case R.id.effect_tint:
				new doBack(29).execute();
				break;
			}
		}
	}
	
	// Runs one filter off the UI thread. The code chosen in buttonClicked selects a branch in
	// doInBackground. The result goes into the shared bmp field and is shown by onPostExecute on
	// the UI thread.
	private class doBack extends AsyncTask<Void, Void, Void> {
		
		int chk_eff;
		//Parameterized Constructor 
		public doBack(int effect) {
			chk_eff = effect;
		};
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog was made non-cancelable in onCreate, so it stays up until onPostExecute
			// dismisses it.
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Each branch filters src, never bmp, with fixed arguments. A code with no branch
			// leaves bmp as it was, so the previous result is shown again.
			switch (chk_eff) {
				case 1:
					bmp = imgFilter.applyBlackFilter(src);
					break;
				case 2:
					bmp = imgFilter.applyBoostEffect(src, 1, 1);
					break;	
				case 3:
					bmp = imgFilter.applyBoostEffect(src, 2, 1);
					break;
				case 4:
					bmp = imgFilter.applyBoostEffect(src, 3, 3);
					break;
				case 5:					
					bmp = imgFilter.applyBrightnessEffect(src, 80);
					break;
				case 6:					
					bmp = imgFilter.applyColorFilterEffect(src, 255, 0, 0);
					break;
				case 7:						
					bmp = imgFilter.applyColorFilterEffect(src, 0, 255, 0);
					break;
				case 8:						
					bmp = imgFilter.applyColorFilterEffect(src, 0, 0, 255);
					break;
				case 9:						
					bmp = imgFilter.applyDecreaseColorDepthEffect(src, 64);
					break;	
				case 10:						
					bmp = imgFilter.applyDecreaseColorDepthEffect(src, 32);
					break;
				case 11:						
					bmp = imgFilter.applyContrastEffect(src, 70);
					break;
				case 12:						
					bmp = imgFilter.applyEmbossEffect(src);
					break;
				case 13:						
					bmp = imgFilter.applyEngraveEffect(src);
					break;
				case 14:						
					bmp = imgFilter.applyFleaEffect(src);
					break;
				case 15:						
					bmp = imgFilter.applyGaussianBlurEffect(src);
					break;
				case 16:						
					bmp = imgFilter.applyGammaEffect(src, 1.8, 1.8, 1.8);
					break;
				case 17:						
					bmp = imgFilter.applyGreyscaleEffect(src);
					break;
				case 18:						
					bmp = imgFilter.applyHueFilter(src, 2);
					break;
				case 19:						
					bmp = imgFilter.applyInvertEffect(src);
					break;
				case 20:						
					bmp = imgFilter.applyMeanRemovalEffect(src);
					break;
				case 21:						
					bmp = imgFilter.applySaturationFilter(src, 1);
					break;
				case 22:						
					bmp = imgFilter.applySepiaToningEffect(src, 10, 1.5, 0.60, 0.12);
					break;
				case 23:						
					bmp = imgFilter.applySepiaToningEffect(src, 10, 0.88, 2.45, 1.43);
					break;
				case 24:						
					bmp = imgFilter.applySepiaToningEffect(src, 10, 1.2, 0.87, 2.10);
					break;
				case 25:						
					bmp = imgFilter.applySmoothEffect(src, 100);
					break;
				case 26:						
					bmp = imgFilter.applyShadingFilter(src, Color.CYAN);
					break;
				case 27:						
					bmp = imgFilter.applyShadingFilter(src, Color.YELLOW);
					break;
				case 28:						
					bmp = imgFilter.applyShadingFilter(src, Color.GREEN);
					break;
				case 29:						
					bmp = imgFilter.applyTintEffect(src, 100);
					break;
			}		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				photoSorter.removeImages1();
				Drawable d = new BitmapDrawable(getResources(), bmp);
				photoSorter.loadText(MainActivity.this, d);
				
			} catch (NullPointerException  | OutOfMemoryError e) {
				Toast.makeText(MainActivity.this, "Something wrong! Try again!",
						Toast.LENGTH_SHORT).show();
				finish();
			}
			// The dismiss comes after the catch, so the dialog also closes when loading failed and
			// the activity is finishing.
			if (pDialog.isShowing())
				pDialog.dismiss();
		}
	}
	
	// Bottom-bar click handler. Each of the three strip buttons toggles its own strip and hides
	// the other two, so starting from the initial state at most one strip is visible after any
	// tap. Save and share both capture relForSave.
	public void setCmd(View v) {
		switch (v.getId()) {
			case R.id.imgFrames:
				if (scrollFrame.getVisibility() == View.GONE) {
					scrollFrame.setVisibility(View.VISIBLE);
					scrollOverlay.setVisibility(View.GONE);
					scrollEffect.setVisibility(View.GONE);
				} else {
					scrollFrame.setVisibility(View.GONE);
				}
				
				break;
			case R.id.imgEffects:
				if (scrollEffect.getVisibility() == View.GONE) {
					scrollEffect.setVisibility(View.VISIBLE);
					scrollFrame.setVisibility(View.GONE);
					scrollOverlay.setVisibility(View.GONE);
				} else {
					scrollEffect.setVisibility(View.GONE);
				}
				
				break;
			case R.id.imgOverlays:
				if (scrollOverlay.getVisibility() == View.GONE) {
					scrollOverlay.setVisibility(View.VISIBLE);
					scrollFrame.setVisibility(View.GONE);
					scrollEffect.setVisibility(View.GONE);
				} else {
					scrollOverlay.setVisibility(View.GONE);
				}
				
				break;
			case R.id.imgSave:
			    // The pattern yields eight date digits, an underscore and six time digits, so two
			    // saves within the same second write to the same file.
			    final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyyMMdd_HHmmss");
				final String currentDateandTime = sdf.format(new Date());
				Bitmap bitMap = loadBitmapFromView(relForSave);
				saveImg(bitMap,currentDateandTime);
				break;
			case R.id.imgShare:
				shareImg();
				break;
		}
	}
	
	// Saves the capture under the fixed name forShare, so each share overwrites the previous share
	// file. It then sends a file URI that points into the same folder saveImg writes to. It stops
	// without sharing when the save fails, and a successful save also shows the save toast.
	public void shareImg() {
		String name="forShare";
		Bitmap bitMap = loadBitmapFromView(relForSave);
		if (!saveImg(bitMap,name))
			return;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///sdcard/Lover_Photo_Frames/" + name + ".jpg"));
		startActivity(Intent.createChooser(share, "Share Image"));
	}
	
	@SuppressLint("ShowToast")
	public boolean saveImg(Bitmap bitmap,String name) {

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File wallpaperDirectory = new File("/sdcard/Lover_Photo_Frames/");
		// create the storage directory if it does not exist
		wallpaperDirectory.mkdirs();

		File f = new File(wallpaperDirectory, name + ".jpg");
		try {
			// createNewFile returns false for an existing file, which the stream then overwrites.
			// The try-with-resources block closes the stream even when the write fails.
			f.createNewFile();
			try (FileOutputStream fo = new FileOutputStream(f)) {
				fo.write(bytes.toByteArray());
			}

		} catch (IOException e) {
			e.printStackTrace();
			f.delete();
			Toast.makeText(this, "Something wrong! Try again!", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		Toast.makeText(this, "Save Successfully", Toast.LENGTH_SHORT).show();
		return true;
	}
	
	// Click handler for the overlay thumbnails: it decodes the chosen overlay drawable and blends
	// it at alpha 50 of 255, about 20 percent opaque. The base is bmp when a filter has been
	// applied and src otherwise. Overlays 10 and 20 also try to show the interstitial.
	public void setOverlays(View v) {
		Bitmap bitEff = null;
		
		if (src == null) {
			Toast.makeText(this, "Please take image first..", Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (v.getId()) {
		case R.id.imgOverlay1:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay1);
			break;
		case R.id.imgOverlay2:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay2);
			break;	
		case R.id.imgOverlay3:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay3);
			break;
		case R.id.imgOverlay4:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay4);
			break;
		case R.id.imgOverlay5:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay5);
			break;
		case R.id.imgOverlay6:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay6);
			break;
		case R.id.imgOverlay7:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay7);
			break;
		case R.id.imgOverlay8:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay8);
			break;
		case R.id.imgOverlay9:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay9);
			break;
		case R.id.imgOverlay10:
			displayInterstitial();
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay10);
			break;
		case R.id.imgOverlay11:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay11);
			break;
		case R.id.imgOverlay12:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay12);
			break;
		case R.id.imgOverlay13:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay13);
			break;
		case R.id.imgOverlay14:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay14);
			break;
		case R.id.imgOverlay15:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay15);
			break;
		case R.id.imgOverlay16:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay16);
			break;
		case R.id.imgOverlay17:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay17);
			break;
		case R.id.imgOverlay18:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay18);
			break;
		case R.id.imgOverlay19:
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay19);
			break;
		case R.id.imgOverlay20:
			displayInterstitial();
			bitEff = BitmapFactory.decodeResource(getResources(), R.drawable.overlay20);
			break;
		}
		
		if (bmp!=null) {
			bmpOver = setOverlay(bmp, bitEff, 50);
		}else {
			bmpOver = setOverlay(src, bitEff, 50);
		}

		try {
			photoSorter.removeImages1();
			Drawable d = new BitmapDrawable(getResources(), bmpOver);
			photoSorter.loadText(this, d);
		} catch (NullPointerException  | OutOfMemoryError e) {
			Toast.makeText(this, "Something wrong! Try again!",
					Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}

	// Returns a new ARGB_8888 bitmap the size of bitMain, with bitMain drawn fully opaque and
	// bitEff on top at alpha traMain, on a 0 to 255 scale. For example, traMain 50 lets about
	// 50/255, roughly 20 percent, of the overlay show. bitEff is stretched to exactly that size
	// without filtering. If scaling runs out of memory, the unscaled overlay is drawn from the
	// top-left corner instead.
	public static Bitmap setOverlay(Bitmap bitMain, Bitmap bitEff, int traMain) {
		int width = bitMain.getWidth();
		int height = bitMain.getHeight();
		// create output bitmap
		Bitmap newBit = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// scale bitEff to the size of bitMain
		try {
			bitEff = Bitmap.createScaledBitmap(bitEff, width, height, false);
		} catch (OutOfMemoryError e) {
		}
		// create a canvas for drawing
		Canvas canvas = new Canvas(newBit);
		// draw bitMain
		canvas.drawBitmap(bitMain, 0, 0, null);
		Paint paintEff = new Paint();
		paintEff.setAlpha(traMain);
		// draw bitEff with the given alpha
		canvas.drawBitmap(bitEff, 0, 0, paintEff);
		return newBit;
	}
	
	//------------------------CONVERT VIEW TO BITMAP----------
	public static Bitmap loadBitmapFromView(View v) {
		
		// Renders the view into a new ARGB_8888 bitmap. A view with a measured height of 0 or less
		// is first measured, then laid out at the origin at its measured size and drawn. Otherwise
		// its current width and height are used, and it is laid out again at its current position
		// before drawing.
		Bitmap b;
		
	    if (v.getMeasuredHeight() <= 0) {
			v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.draw(c);
 
	    }
	    else{
	    	b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas c = new Canvas(b);
		    v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		    v.draw(c);
	    }
	    return b;
	}
	
	// Shows the interstitial only when it has finished loading. Otherwise the click goes on
	// without an ad.
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
