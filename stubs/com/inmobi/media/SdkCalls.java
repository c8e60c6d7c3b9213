// Stand-in for the InMobi ads SDK: test hook listing the SDK-internal actions that reached the stand-ins.
package com.inmobi.media;

import java.util.ArrayList;
import java.util.List;

public final class SdkCalls {

    /** Each stand-in action adds "class.method" here, in call order. */
    public static final List<String> calls = new ArrayList<>();

    private SdkCalls() {
    }
}
