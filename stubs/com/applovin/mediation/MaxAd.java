// Stand-in for AppLovin MAX (applovin-sdk): MaxAd; written for this project, not the vendor's code.
package com.applovin.mediation;

public interface MaxAd {
}
