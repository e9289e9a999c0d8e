// Stand-in for AppLovin MAX (applovin-sdk): MaxReward; written for this project, not the vendor's code.
package com.applovin.mediation;

public interface MaxReward {
}
