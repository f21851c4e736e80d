// Stand-in for Google's mobile ads (an ad service, not rebuilt here): only what the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
