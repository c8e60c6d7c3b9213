// Stand-in for the IAB Open Measurement SDK (Dailymotion build): ErrorType.
package com.iab.omid.library.dailymotion.adsession;

public enum ErrorType {
    GENERIC
}
