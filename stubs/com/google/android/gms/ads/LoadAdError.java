// Stand-in for the Google Mobile Ads SDK's LoadAdError: the failure that AdView's stand-in reports.
package com.google.android.gms.ads;

public class LoadAdError {
}
