// Stand-in for the InMobi ads SDK: an internal object, z1_2.
package com.inmobi.media;

public class z1_2 {
}
