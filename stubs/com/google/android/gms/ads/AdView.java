// Stand-in for the ad service's banner view: there is no ad network here, only the type is used.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the library's AdView, which is a ViewGroup.
 */
public class AdView {
}
