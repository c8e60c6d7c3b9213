// Stand-in for the IAB Open Measurement SDK (Dailymotion build): AdSession; measures nothing.
package com.iab.omid.library.dailymotion.adsession;

public class AdSession {

    public void error(ErrorType type, String message) {
    }

    public void finish() {
    }
}
