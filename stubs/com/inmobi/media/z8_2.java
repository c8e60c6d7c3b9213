// Stand-in for the InMobi ads SDK: an internal object, z8_2.
package com.inmobi.media;

public class z8_2 {
}
