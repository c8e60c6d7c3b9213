// Stand-in for the Start.io (StartApp) SDK: Ad.
package com.startapp.sdk.adsbase;

public class Ad {
}
