package unnamed

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/*
 * The library pieces that DispatchLambda's library cases name (androidx.sqlite's framework open
 * helper, an OkHttp handshake and three holders), with only the members those call.
 */

/** androidx.sqlite's FrameworkSQLiteOpenHelper: what its lazy open helper is made from. */
class DatabaseConfig(
    @JvmField val context: Context,
    @JvmField val fileName: String?,
    @JvmField val inNoBackupDir: Boolean,
    @JvmField val errorHandler: DatabaseErrorHandler?,
    @JvmField val fallbackToMemory: Boolean,
    @JvmField val enableWriteAheadLogging: Boolean,
)

/**
 * androidx.sqlite's OpenHelper: a framework open helper whose [callback] (the factory handed in)
 * makes and upgrades the schema; fallbackToMemory opens an in-memory database when the file can't be.
 */
class SqliteHelper(
    context: Context,
    name: String?,
    @JvmField val callback: Any?,
    errorHandler: DatabaseErrorHandler?,
    @JvmField val fallbackToMemory: Boolean,
) : SQLiteOpenHelper(context, name, null, 1, errorHandler) {
    override fun onCreate(db: SQLiteDatabase) {
        (callback as? SchemaCallback)?.onCreate(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        (callback as? SchemaCallback)?.onUpgrade(db, oldVersion, newVersion)
    }
}

/** The schema side of an open helper's callback. */
interface SchemaCallback {
    fun onCreate(db: SQLiteDatabase)
    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
}

/** An OkHttp response as far as its handshake goes (chain: the server's certificates; null without TLS). */
class SessionResponse(@JvmField val chain: CertificateChain?)

/** A connection's spec: it opens its session, as kind asks. */
abstract class ConnectionSpec(@JvmField val kind: Int) {
    abstract fun open(kind: Int): Any?
}

/** Opens the session of a connection spec. */
object SessionHelper {
    @JvmStatic
    fun openSession(spec: ConnectionSpec, kind: Int): Any? = spec.open(kind)
}

/** A value held for a lambda. */
class ResultHolder(@JvmField val value: Any?)

/** An element of the arrays DispatchLambda's last case makes. */
class TargetItem

/** A provider's base-URL change (DispatchLambda 6): the provider reads its URL again. */
suspend fun UrlChangeHandler(provider: com.velretia.streamflix.providers.ProviderConfigUrl): String = provider.changeUrl()
