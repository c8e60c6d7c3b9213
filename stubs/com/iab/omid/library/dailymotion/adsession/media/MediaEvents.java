// Stand-in for the IAB Open Measurement SDK (Dailymotion build): MediaEvents; measures nothing.
package com.iab.omid.library.dailymotion.adsession.media;

public class MediaEvents {

    public void start(float duration, float volume) {
    }

    public void firstQuartile() {
    }

    public void midpoint() {
    }

    public void thirdQuartile() {
    }

    public void volumeChange(float volume) {
    }
}
