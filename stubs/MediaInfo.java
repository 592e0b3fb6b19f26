/*
 * Stand-in for the Cast SDK's MediaInfo (com.google.android.gms:play-services-cast), which no
 * registry here serves: the type that a Cast queue item carries (MultiAdapter 11). It holds
 * nothing here; casting itself is a later issue's.
 */
package com.google.android.gms.cast;

public class MediaInfo {
}
