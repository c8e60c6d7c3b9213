// Stand-in for the InMobi ads SDK: an internal object, kc_2.
package com.inmobi.media;

public class kc_2 {
}
