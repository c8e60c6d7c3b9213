// Stand-in for the InMobi ads SDK: an internal object, f2_2.
package com.inmobi.media;

public class f2_2 {
}
