// STAND-IN for the vendor IM SDK's wrapper layer (com.juphoon.cloud.wrapper): not the real SDK, no
// network; everything lives in memory in this process. Written from the app's calls only.
package com.juphoon.cloud.wrapper

/**
 * Matches operation ids (as returned by e.g. JCCloudManager.mAccount.queryServerUid) with the
 * callback waiting for them. The callback runs once, on the main looper, when the operation
 * completes; an operation that completed before addOperation was called is delivered at once
 * (posted).
 */
class JCOperationCacheDeal private constructor() {
    private val waiting = HashMap<Int, (Boolean, Int, Any) -> Unit>()
    private val done = HashMap<Int, Triple<Boolean, Int, Any>>()

    fun addOperation(operationId: Int, callback: (result: Boolean, error: Int, data: Any) -> Unit) {
        val finished = synchronized(this) {
            done.remove(operationId) ?: run { waiting[operationId] = callback; null }
        } ?: return
        JCCloudManager.post { callback(finished.first, finished.second, finished.third) }
    }

    /** Called by the stand-in when operation [operationId] has its result. */
    internal fun complete(operationId: Int, result: Boolean, error: Int, data: Any) {
        val callback = synchronized(this) {
            waiting.remove(operationId) ?: run { done[operationId] = Triple(result, error, data); null }
        } ?: return
        JCCloudManager.post { callback(result, error, data) }
    }

    internal fun clear() = synchronized(this) { waiting.clear(); done.clear() }

    companion object {
        private val shared = JCOperationCacheDeal()

        @JvmStatic
        fun getInstance(): JCOperationCacheDeal = shared
    }
}
