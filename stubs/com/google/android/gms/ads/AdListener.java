// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MainActivity calls.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener has more callbacks; this stub declares only onAdClosed.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
