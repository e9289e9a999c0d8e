// Stand-in for Meta Audience Network (audience-network-sdk): Ad; written for this project, not the
// vendor's code.
package com.facebook.ads;

public interface Ad {
}
