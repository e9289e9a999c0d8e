// Stand-in for Google Mobile Ads (play-services-ads): MediaContent; written for this project, not the
// vendor's code. The plain ads of the stand-in have none.
package com.google.android.gms.ads;

public interface MediaContent {
}
