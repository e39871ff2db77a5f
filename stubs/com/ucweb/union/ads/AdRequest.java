/*
 * Stand-in for the com.ucweb.union.ads SDK, which no package registry serves: the members the app
 * calls, with no ad network behind them.
 */
package com.ucweb.union.ads;

/**
 * A request for the ad of one pub id; with no ad network, the id goes nowhere.
 */
public class AdRequest {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder pub(String pub) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
