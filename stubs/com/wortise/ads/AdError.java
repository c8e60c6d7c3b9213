// Stand-in for the Wortise ads SDK: AdError.
package com.wortise.ads;

public enum AdError {
    NO_FILL
}
