// Stand-in for Meta Audience Network (audience-network-sdk): AdError; written for this project, not the
// vendor's code.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
