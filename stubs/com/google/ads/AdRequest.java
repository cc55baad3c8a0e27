// Plain stand-in of the old AdMob SDK's ad request; the stand-in loads no ad.
package com.google.ads;

public class AdRequest {
}
