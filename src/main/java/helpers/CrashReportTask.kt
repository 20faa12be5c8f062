/*
 * Both entry points do the same synchronous logging at error level and return true, so an awaiting
 * caller always sees success.
 */
package helpers

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * The crash reporter. The code names no address for reports, so each one goes to the log under
 * its tag. Runs as a coroutine body (GlobalScope.async) or directly through execute().
 */
class CrashReportTask(context: Context, private val tag: String, private val message: String) :
    suspend (CoroutineScope) -> Boolean {

    fun execute(): Boolean {
        Log.e(tag, message)
        return true
    }

    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = execute()
}
