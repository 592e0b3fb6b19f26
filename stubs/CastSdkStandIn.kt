/*
 * Stand-in for the Cast SDK's device-side types (com.google.android.gms:play-services-cast, which
 * no registry here serves): the device (n is its friendly name), the route category of a receiver
 * application, and a media error. The session and the device itself are in CastDeviceStandIn.kt.
 */
package com.google.android.gms.cast

/** A Cast device; n is its friendly name. */
class CastDevice(@JvmField val n: String)

/** The MediaRouter control category of the devices that run a receiver application. */
object CastMediaControlIntent {
    @JvmStatic
    fun categoryForCast(applicationId: String): String = "com.google.android.gms.cast.CATEGORY_CAST/$applicationId"
}

/** An error the device reports about the media it plays. */
class MediaError(@JvmField val reason: String?)
