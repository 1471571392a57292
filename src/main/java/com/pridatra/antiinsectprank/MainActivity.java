/*
 * Plays a continuous sine tone at a chosen frequency, switched on and off by tapping a spinning
 * image, and shows banner and interstitial ads. Tapping the image flips toneState between 1
 * (silent) and 2 (playing); turning on calls startTone, which fills the shared sample and
 * generatedSnd buffers on a background thread and then posts playSound to the main-thread handler,
 * which loads the bytes into a looping static AudioTrack. Nine frequency buttons each set
 * freqOfTone, call stop, highlight themselves, and restart the tone only when toneState is 2. The
 * posted callback re-checks the current thread and toneState, so a generation that finishes after
 * a newer start or after switching off is not played.
 */
package com.pridatra.antiinsectprank;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	InterstitialAd mInterstitialAd;
    Button info_btn;

	/**
	 * Boxed and null until onCreate sets it to 0, which happens before any click can arrive; the
	 * image tap compares the unboxed value and increments it only when an interstitial is actually
	 * shown.
	 */
	Integer count = null;

	/**
	 * 1 means silent and 2 means the tone should sound; only the image tap writes it, while the
	 * frequency buttons and the posted playback callback read it.
	 */
	int toneState = 1;

	int Selector2 = 0;

		private ViewFlipper mFliptest;
	
	    ViewFlipper viewFlipper;
	     Animation faid_in , faid_out;
	 ViewFlipper flipper  ;
	
     //Animation
     ImageView rotatingImage;
     Animation rotation;
	 
	 //image Button In This Activity
	 ImageButton spareButton,toneButton1,toneButton2,toneButton3,toneButton4,toneButton5,toneButton6,toneButton7,toneButton8,toneButton9;
	 
	 ///ImageView
	 ImageView spareImage,img1;
	 Thread thread;
	 //------------------------------------play sound--------------------------------------
	private final int duration = 30; // seconds
	private int sampleRate = 44100;
	/**
	 * 30 s × 44100 Hz = 1,323,000 samples, so generatedSnd below holds 2,646,000 bytes; both
	 * arrays are sized once when the activity is constructed and are reused by every generation.
	 */
	private int numSamples = duration * sampleRate;
	private double sample[] = new double[numSamples];
	/**
	 * Default 4000 Hz stays in effect until a frequency button is pressed; genTone reads it at
	 * generation time, which is why the buttons set it before calling startTone.
	 */
	private double freqOfTone = 4000;
	private final byte generatedSnd[] = new byte[2 * numSamples];
	/**
	 * Created during field initialization; activities are constructed on the main thread, so work
	 * posted here runs on the main thread.
	 */
	Handler handler = new Handler();

	/**
	 * At most one track is held; playSound releases the previous one before creating a new one,
	 * while stop only pauses and stops it.
	 */
	AudioTrack audioTrack;
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		info_btn= findViewById(R.id.button9);
		//Animation
		rotatingImage = findViewById(R.id.imageView);
		rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
		rotation.setRepeatCount(Animation.INFINITE);
			// The first interstitial load is requested during creation so it may already be loaded
			// by the first click.
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

			mInterstitialAd.loadAd(new AdRequest.Builder().build());
			info_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Log.d("TAG", "The interstitial wasn't loaded yet.");
					}

					// After the ad is closed a fresh one is requested, so a later isLoaded check
					// can succeed; the listener is replaced on every click.
					mInterstitialAd.setAdListener(new AdListener() {
						public void onAdClosed() {
							mInterstitialAd.loadAd(new AdRequest.Builder().build());
						}

					});

					// Opens the bout screen on every click, whether or not the ad was shown.
					startActivity(new Intent(MainActivity.this, bout.class));

				}

			});
		count = 0;

        toneButton1 = findViewById(R.id.button1);

        toneButton2 = findViewById(R.id.button);
        
        // Uses the same view id as rotatingImage, so the image that is tapped is the one that
        // spins.
        img1 = findViewById(R.id.imageView);
        
        toneButton3 = findViewById(R.id.button2);
    
        toneButton4 = findViewById(R.id.button3);
        
        toneButton5 = findViewById(R.id.button4);
        
        toneButton6 = findViewById(R.id.button5);
        
        toneButton7 = findViewById(R.id.button6);
        
        toneButton8 = findViewById(R.id.button7);
        
        toneButton9 = findViewById(R.id.button8);
    
     
        img1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// the interstitial is shown only on the first successful toggle
				if (count == 0) {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						// If the ad was not loaded, count stays 0 and the next tap tries again;
						// once it is 1 this block is skipped for the rest of the activity's life.
						count++;
					} else {
						Log.d("TAG", "The interstitial wasn't loaded yet.");
					}


				}
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}

				});
				
				// toneState is set to 2 before startTone so the callback posted after generation
				// sees 2 and starts playback.
				if(toneState == 1)
				{
			     toneState = 2;
			     
			     startTone();
			     rotatingImage.startAnimation(rotation);
				}
				else
				{
					// Setting 1 before stop means a generation still in progress will find
					// toneState 1 in its callback and skip playSound.
					toneState = 1;
					
				    stop();
				    // The rotation repeats without end, so it keeps spinning until it is cancelled
				    // here.
				    rotation.cancel();
				}
			}
		});
        
        
     // Each frequency button follows this pattern: set freqOfTone, stop current output, show its
     // own p drawable and the others' n drawables, and regenerate only if the tone is on. Both
     // branches set the same images; only the startTone call differs. Example: with toneState 2, a
     // tap here stops the 4000 Hz track and regenerates at 5000 Hz, about 8.82 samples per cycle.
     toneButton1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 freqOfTone = 5000;
			     stop();
				
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.p8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.p8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				}
				
				
			}
		});
        
     toneButton2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 freqOfTone = 6000;
				 stop();
		
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.p10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.p10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				}
			}
		});    
     
     // Besides selecting 8000 Hz, this button shows the interstitial whenever one is loaded, with
     // no count guard.
     toneButton3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {


				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
				}

				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}

				});
				 freqOfTone = 8000;
				 stop();
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.p12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.p12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				}
			}
		});    
     
     toneButton4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 freqOfTone = 10000;
				 stop();
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.p14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.p14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				}
				
			}
		});      
     // Like the third button, this one also shows the interstitial whenever loaded before
     // selecting 12000 Hz.
     toneButton5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
				}

				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}

				});


				freqOfTone = 12000;
				stop();
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.p15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.p15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				}
			}
		});      
     
     toneButton6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 freqOfTone = 14000;
				 stop();
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.p16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.p16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				}
			}
		});         
     
     toneButton7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 freqOfTone = 16000;
				 stop();
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.p20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.p20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.n22);
				}
			}
		});     
     
     toneButton8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				 freqOfTone = 18000;
				 stop();
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.p21);
				 toneButton9.setImageResource (R.drawable.n22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.p21);
				 toneButton9.setImageResource (R.drawable.n22);
				}
				
			}
		});   
     
     toneButton9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // 20000 Hz is below half the 44100 Hz sample rate, 22050 Hz, so it can still be
				 // represented, at 2.205 samples per cycle.
				 freqOfTone = 20000;
				 stop();
				if(toneState ==2)
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.p22);
				 startTone();
				}
				else
				{
				 toneButton1.setImageResource (R.drawable.n8);
				 toneButton2.setImageResource (R.drawable.n10);
				 toneButton3.setImageResource (R.drawable.n12);
				 toneButton4.setImageResource (R.drawable.n14);
				 toneButton5.setImageResource (R.drawable.n15);
				 toneButton6.setImageResource (R.drawable.n16);
				 toneButton7.setImageResource (R.drawable.n20);
				 toneButton8.setImageResource (R.drawable.n21);
				 toneButton9.setImageResource (R.drawable.p22);
				}
			}
		});            
     
		}
	/**
	 * Computes the wave from freqOfTone, sampleRate and numSamples, then writes 16-bit
	 * little-endian PCM into generatedSnd for playSound.
	 */
	void genTone(){
		// fill out the array
		for (int i = 0; i < numSamples; ++i) {
			// sampleRate / freqOfTone is the period in samples; at 4000 Hz it is 11.025, so i = 11
			// lands just short of one full cycle. Results lie between -1 and 1.
			sample[i] = Math.sin(2 * Math.PI * i / (sampleRate / freqOfTone));
		}

		// convert to 16 bit pcm sound array
		// assumes the sample buffer is normalised.
		int idx = 0;
		// Math.sin never exceeds magnitude 1, so the scaled value stays within ±32767 and the
		// short cast does not wrap.
		for (final double dVal : sample) {
			// scale to maximum amplitude
			final short val = (short) (dVal * Short.MAX_VALUE);
			// in 16 bit wav PCM, first byte is the low order byte
			generatedSnd[idx++] = (byte) (val & 0x00ff);
			// The mask and unsigned shift pull out the high byte; for val = -2 (0xFFFE) the low
			// byte is 0xFE and the high byte 0xFF.
			generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);
		}
	}
	
	/**
	 * Runs on the main thread through the handler, after genTone has filled generatedSnd.
	 */
	void playSound(){
		if(audioTrack!=null)
		 audioTrack.release();
		 // The buffer size numSamples is in bytes: 1,323,000 bytes are 661,500 16-bit mono frames,
		 // 15 seconds. In static mode the data is written once and played from that buffer.
		 audioTrack= new AudioTrack(AudioManager.STREAM_MUSIC,
				sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, numSamples,
				AudioTrack.MODE_STATIC);
		audioTrack.write(generatedSnd, 0, generatedSnd.length);
		// The loop end, generatedSnd.length / 4 = 661,500 frames, equals the buffer's frame
		// capacity, and a loop count of -1 repeats without end, so the tone continues until stop.
		audioTrack.setLoopPoints( 0, generatedSnd.length / 4, -1 );
		audioTrack.play();
	}
	   /**
	    * Does nothing before the first startTone. The thread field is left set and no new track is
	    * made; whether a finished generation plays is decided by the check in startTone's posted
	    * callback.
	    */
	   public void stop()
		 {
		  if(thread!=null)
		  {
		   thread.interrupt();
		   if(audioTrack!=null)
		   {
		     audioTrack.pause();
		     audioTrack.stop();
		   }
		  }
		 }
		 public void startTone()
		 {
			    // Assigning the new thread here makes any older generator's callback see a
			    // mismatch and skip playback.
			    thread = new Thread(new Runnable() {
			    public void run() {
			     genTone();
			     // The identity is captured on the worker so the main-thread callback can tell
			     // whether this is still the latest generation.
			     final Thread generator = Thread.currentThread();
			     handler.post(new Runnable() {
			     public void run() {
			      // Both conditions are needed: a newer button press replaces thread, and
			      // switching off sets toneState to 1.
			      if(thread == generator && toneState == 2)
			      playSound();
			     }
			     });
			    }
			    });
			    thread.start(); 
		 }
		 
		 @Override
			protected void onPause() {
			   super.onPause();
			   if(audioTrack!=null)
			   {
			   }
			  }
		 
		 @Override
			public void onBackPressed() {
			 // Ends the whole process rather than finishing only this activity, so any playing
			 // track goes with it.
			 System.exit(0);
			}
			
}
