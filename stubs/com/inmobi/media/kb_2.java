// Stand-in for the InMobi ads SDK: an internal object, kb_2.
package com.inmobi.media;

public class kb_2 {
}
