// Stand-in for the InMobi ads SDK: an internal object, a8_2.
package com.inmobi.media;

public class a8_2 {
}
