// Stand-in for the InMobi ads SDK: AdMetaInfo.
package com.inmobi.ads;

public class AdMetaInfo {
}
