// Plain stand-in of the old AdMob SDK's banner size; the stand-in loads no ad.
package com.google.ads;

public class AdSize {

	/**
	 * Holds no width or height in this stub, unlike the SDK's banner size.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
