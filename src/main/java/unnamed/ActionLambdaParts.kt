package unnamed

import android.os.Handler

/*
 * The pieces ActionLambda's branches name, with only the members they call: the backend config
 * callback (0), the first-source search (default), and the library pieces of its cases 2, 5 and 7.
 */

/** What the config fetch (ActionLambda 0) hands the parsed /api/config to. */
interface ConfigCallback : wz

/** A source search that the first source delivered stops (ActionLambda's default branch). */
interface s30 {
    fun cancel()
}

/** kotlinx-coroutines-android's HandlerContext: m is the handler it posts to. */
class rB(@JvmField val m: Handler)

/** The lock of ActionLambda 5 and what it resumes under it (e). */
open class zr

interface Pp {
    fun e()
}

/** media3's TrackSelectionParameters.Builder over given parameters (PickerClickListener's "no cap"). */
class TrackSelectionBuilder(parameters: androidx.media3.common.TrackSelectionParameters) {
    private val builder = parameters.buildUpon()

    /** Drops the track overrides of a track type (2: video). */
    fun clearType(trackType: Int) = apply { builder.clearOverridesOfType(trackType) }

    fun clearSizeLimits() = apply { builder.clearVideoSizeConstraints() }

    fun build(): androidx.media3.common.TrackSelectionParameters = builder.build()
}
