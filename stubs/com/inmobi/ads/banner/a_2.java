// Stand-in for the InMobi ads SDK: an internal banner object, banner.a_2.
package com.inmobi.ads.banner;

public class a_2 {
}
