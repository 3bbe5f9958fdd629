// Stand-in for the ad network's SDK (no ad service is reached here): the banner sizes the app asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
