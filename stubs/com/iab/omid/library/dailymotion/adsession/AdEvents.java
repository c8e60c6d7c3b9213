// Stand-in for the IAB Open Measurement SDK (Dailymotion build): AdEvents.
package com.iab.omid.library.dailymotion.adsession;

public class AdEvents {
}
