// Stand-in for the AdMob mediation adapter of Google Mobile Ads.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
