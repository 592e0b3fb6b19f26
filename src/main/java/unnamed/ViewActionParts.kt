package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Toast

/*
 * The types that ViewActionFunction's branches name: the app's (a view hider, a posted message, the
 * cast session guard and route) and those of its WorkManager (2) and kotlinx-serialization (7, 8)
 * branches, with only the members those call.
 */

/** Hides a view once its fade-out ends (kind 1: GONE, so it takes no touches and no space). */
class HideViewRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.visibility = if (kind == 1) View.GONE else View.INVISIBLE
    }
}

/**
 * A message posted to the UI thread: a text value shows as a toast over [activity] (the subtitle
 * download's kind 24). ViewActionFunction 1 hands the application as the value; no caller makes one.
 */
class DialogPostTask(private val kind: Int, private val activity: Activity, private val value: Any?) : Runnable {
    override fun run() {
        if (value is CharSequence && !activity.isFinishing) Toast.makeText(activity, value, Toast.LENGTH_LONG).show()
    }
}

/** WorkManager's ConstraintTracker: the listeners of one constraint; tracking stops with the last. */
abstract class ConstraintRegistry {
    @JvmField val lock = Any()
    @JvmField val listeners = LinkedHashSet<Listener>()

    abstract fun stopTracking()
}

/** A constraint controller and the tracker it listens to. */
class ListenerHolder(@JvmField val registry: ConstraintRegistry)

/** Play services' Preconditions.checkMainThread, which the cast session calls run behind. */
object SessionGuard {
    @JvmStatic
    fun ensureActive() = check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called from the main thread." }

    @JvmStatic
    fun check() = ensureActive()
}

/** A MediaRouter route to cast to. */
data class RouteSpec(val id: String, val name: String) {
    val routeId: String get() = id
}

/** kotlinx-serialization's JsonConfiguration, as the names map reads it. */
class MatchOptions(@JvmField val ignoreCase: Boolean)

/** kotlinx-serialization's Json: options is its configuration. */
class MatchContext(@JvmField val options: MatchOptions)

/** kotlinx-serialization's SerialKind (LOWER: an enum, whose names may match case-insensitively). */
enum class NameStyle { LOWER, CLASS, OBJECT }

/** kotlinx-serialization's StructureKind of a built descriptor. */
enum class ResolveMode { DEFAULT }

/** kotlinx-serialization's SerialDescriptor: a type's elements, their names and annotations. */
interface MethodDescriptor {
    val kind: NameStyle
    val serialName: String
    fun count(): Int
    fun nameAt(index: Int): String
    fun annotationsAt(index: Int): List<Annotation>
}

/** kotlinx-serialization's JsonNames: further names an element is read under. */
@Target(AnnotationTarget.PROPERTY)
annotation class NamesAnnotation(vararg val names: String)

/** kotlinx-serialization's JsonNamesMap: the alternative names of a descriptor's elements. */
object NameIndex {
    /** kotlinx checks the Json's naming strategy here; this Json has none, so there is nothing to check. */
    @Suppress("UNUSED_PARAMETER")
    fun prepare(context: MatchContext, descriptor: MethodDescriptor) {
    }

    /** Adds [name] for the element at [index]; a name two elements share is an error. */
    fun record(map: MutableMap<String, Any>, descriptor: MethodDescriptor, name: String, index: Int) {
        val other = map[name]
        if (other != null && other != index) {
            throw IllegalStateException(
                "The suggested name '$name' for ${descriptor.nameAt(index)} is already one of the names for ${descriptor.nameAt(other as Int)} in ${descriptor.serialName}",
            )
        }
        map[name] = index
    }
}

/** kotlinx-serialization's buildSerialDescriptor: a descriptor with no elements, named [name]. */
object Preconditions {
    fun resolve(name: String, mode: ResolveMode, parameters: Array<MethodDescriptor>, builder: (String) -> Unit): MethodDescriptor {
        require(name.isNotBlank()) { "Blank serial names are prohibited" }
        builder(name)
        return object : MethodDescriptor {
            override val kind = NameStyle.OBJECT
            override val serialName = name
            override fun count() = 0
            override fun nameAt(index: Int): String = throw IndexOutOfBoundsException("$serialName has no element $index")
            override fun annotationsAt(index: Int): List<Annotation> = throw IndexOutOfBoundsException("$serialName has no element $index")
        }
    }
}

/** kotlinx-serialization's ObjectSerializer, whose descriptor ViewActionFunction 8 builds. */
class SearchSource(@JvmField val objectInstance: Any)
