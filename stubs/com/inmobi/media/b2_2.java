// Stand-in for the InMobi ads SDK: an internal object, b2_2.
package com.inmobi.media;

public class b2_2 {
}
