/*
 * Robolectric tests that drive MainActivity through clicks and check its tone, spin animation,
 * button pictures, interstitial ad and info screen. Before each test a listener is registered that
 * stores each PCM buffer handed to an AudioTrack, and then the activity is built fresh. The tap
 * helper waits for the tone thread and idles the main looper, so assertions see settled state. The
 * tone is checked by measuring the frequency of the last stored buffer, and the pictures by each
 * button drawable's resource id.
 */
package com.pridatra.antiinsectprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The three arrays are parallel, so index i names the same button in each. The order starts
	 * with button1 and then button, so index 0 is button1 and index 2 is button2.
	 */
	private static final int[] BUTTONS = {R.id.button1, R.id.button, R.id.button2, R.id.button3,
			R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
	private static final int[] PICKED = {R.drawable.p8, R.drawable.p10, R.drawable.p12, R.drawable.p14,
			R.drawable.p15, R.drawable.p16, R.drawable.p20, R.drawable.p21, R.drawable.p22};
	private static final int[] UNPICKED = {R.drawable.n8, R.drawable.n10, R.drawable.n12, R.drawable.n14,
			R.drawable.n15, R.drawable.n16, R.drawable.n20, R.drawable.n21, R.drawable.n22};

	private MainActivity activity;
	private final List<byte[]> written = new ArrayList<>();

	@Before
	public void start() {
		// Registered before the activity is built, so no buffer it writes is missed.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.add(data));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps a view, then lets the tone thread and the main looper finish what the tap started. */
	private void tap(int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		// The thread stays null until a tap starts a tone, so the join is skipped before then.
		if (activity.thread != null) {
			activity.thread.join();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tone's frequency, from one second of the 16-bit PCM last written: rising zero crossings. */
	private int lastToneHz() {
		// Reads 88200 bytes, so the last buffer must hold a full second of samples or indexing
		// fails. An empty list also fails.
		byte[] pcm = written.get(written.size() - 1);
		int crossings = 0;
		short previous = 0;
		for (int i = 0; i < 44100; i++) {
			// Little-endian assembly: the low byte is masked so it does not sign-extend, and the
			// shifted high byte keeps the sign. For example, the bytes 0x00 and 0xFF give 0xFF00,
			// which is -256.
			short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
			if (previous < 0 && sample >= 0) {
				// A sine tone rises through zero once per cycle, so a 4000 Hz tone gives about
				// 4000 crossings.
				crossings++;
			}
			previous = sample;
		}
		return crossings;
	}

	/**
	 * Exactly one button, the one at index picked, must show its PICKED image, and every other
	 * button must show its UNPICKED image.
	 */
	private void assertPicked(int picked) {
		for (int i = 0; i < BUTTONS.length; i++) {
			ImageButton button = activity.findViewById(BUTTONS[i]);
			int expected = i == picked ? PICKED[i] : UNPICKED[i];
			assertEquals(expected, shadowOf(button.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void startShowsTheMainScreenAndLoadsTheAds() {
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertTrue(activity.findViewById(R.id.imageView) instanceof ImageView);
		assertTrue(activity.findViewById(R.id.button9) instanceof Button);
		for (int id : BUTTONS) {
			assertTrue(activity.findViewById(id) instanceof ImageButton);
		}
		// The interstitial is already loaded once setup returns.
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void tapOnTheImageStartsAndStopsTheToneAndTheSpin() throws InterruptedException {
		tap(R.id.imageView);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());
		// 4000 Hz is the tone before any button is picked, with a tolerance of one crossing.
		assertEquals(4000, lastToneHz(), 1);
		Animation spin = activity.rotatingImage.getAnimation();
		assertSame(activity.rotation, spin);
		assertEquals(Animation.INFINITE, spin.getRepeatCount());

		tap(R.id.imageView);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, activity.audioTrack.getPlayState());
		// The spin was cancelled, which leaves its start time at Long.MIN_VALUE.
		assertEquals(Long.MIN_VALUE, spin.getStartTime());

		// off again while the tone is still being made: it must not start late
		activity.findViewById(R.id.imageView).performClick();
		tap(R.id.imageView);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, activity.audioTrack.getPlayState());
	}

	@Test
	public void pickingAFrequencyRestartsAPlayingToneAndOnlyChangesPicturesWhenOff() throws InterruptedException {
		tap(R.id.imageView);
		AudioTrack first = activity.audioTrack;
		tap(R.id.button2);
		// Picking a frequency while playing stops and releases the old track and plays a new one
		// at the picked frequency.
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, first.getPlayState());
		assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());
		assertEquals(8000, lastToneHz(), 1);
		assertPicked(2);

		// a tone picked over one not yet started: only the last one plays
		int before = written.size();
		activity.findViewById(R.id.button3).performClick();
		activity.thread.join();
		tap(R.id.button4);
		// Only one buffer was added across both picks, and it is button4's, so button3's tone was
		// never written.
		assertEquals(before + 1, written.size());
		assertEquals(12000, lastToneHz(), 1);

		tap(R.id.imageView);
		AudioTrack stopped = activity.audioTrack;
		int writes = written.size();
		tap(R.id.button8);
		// While off, picking only swaps pictures: the track is the same, it stays stopped and
		// nothing new is written.
		assertSame(stopped, activity.audioTrack);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, stopped.getPlayState());
		assertEquals(writes, written.size());
		assertPicked(8);
	}

	@Test
	public void interstitialShowsOnTheFirstToggleForWhichItIsLoaded() throws InterruptedException {
		activity.findViewById(R.id.button2).performClick();
		// Picking a frequency uses up the ad loaded at start.
		assertFalse(activity.mInterstitialAd.isLoaded());
		tap(R.id.imageView);
		// No ad was loaded at this toggle, so none was shown and count stays 0.
		assertEquals(Integer.valueOf(0), activity.count);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());

		// The main-looper idle inside the tap leaves the ad loaded again.
		assertTrue(activity.mInterstitialAd.isLoaded());
		activity.findViewById(R.id.imageView).performClick();
		assertFalse(activity.mInterstitialAd.isLoaded());
		// This toggle finds the ad loaded, so it is shown and count becomes 1.
		assertEquals(Integer.valueOf(1), activity.count);

		shadowOf(Looper.getMainLooper()).idle();
		tap(R.id.imageView);
		assertTrue(activity.mInterstitialAd.isLoaded());
		// The ad is loaded again, but count stays 1, so it was not shown on this toggle.
		assertEquals(Integer.valueOf(1), activity.count);
	}

	@Test
	public void infoButtonOpensTheAboutScreen() {
		activity.findViewById(R.id.button9).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(bout.class.getName(), started.getComponent().getClassName());

		// The about screen is built from the exact intent the button started, and its first
		// content child must carry about_text.
		bout about = Robolectric.buildActivity(bout.class, started).setup().get();
		ViewGroup content = about.findViewById(android.R.id.content);
		TextView text = (TextView) content.getChildAt(0);
		assertEquals(about.getString(R.string.about_text), text.getText().toString());
	}
}
