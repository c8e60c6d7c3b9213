// Stand-in for the InMobi ads SDK: an internal object, g_2.
package com.inmobi.media;

public class g_2 {
}
