// Stand-in for the InMobi ads SDK: an internal object, d5_2.
package com.inmobi.media;

public class d5_2 {
}
