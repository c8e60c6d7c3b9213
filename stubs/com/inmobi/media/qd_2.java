// Stand-in for the InMobi ads SDK: an internal object, qd_2.
package com.inmobi.media;

public class qd_2 {
}
