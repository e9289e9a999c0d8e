// Stand-in for Meta Audience Network (audience-network-sdk): NativeAdBase; written for this project, not the
// vendor's code.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
}
