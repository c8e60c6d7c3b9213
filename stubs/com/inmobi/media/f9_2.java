// Stand-in for the InMobi ads SDK: an internal object, f9_2.
package com.inmobi.media;

public class f9_2 {
}
