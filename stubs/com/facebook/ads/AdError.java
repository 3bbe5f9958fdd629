// Stand-in for the ad network's SDK (no ad service is reached here): why a load found no ad.
package com.facebook.ads;

public class AdError {
}
