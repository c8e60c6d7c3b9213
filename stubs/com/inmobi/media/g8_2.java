// Stand-in for the InMobi ads SDK: an internal object, g8_2.
package com.inmobi.media;

public class g8_2 {
}
