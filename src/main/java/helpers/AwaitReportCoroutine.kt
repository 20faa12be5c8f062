/*
 * As a coroutine body, it suspends until the report finishes and drops its Boolean result.
 */
package helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Waits for a crash report started with GlobalScope.async.
 */
class AwaitReportCoroutine(private val report: Deferred<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        report.await()
    }
}
