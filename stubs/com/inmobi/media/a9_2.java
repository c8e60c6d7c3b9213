// Stand-in for the InMobi ads SDK: an internal object, a9_2.
package com.inmobi.media;

public class a9_2 {
}
