/*
 * Checks whether ARCore can run by creating a session and closing it at once. It returns true only
 * when creation succeeds and false when it throws, logging the error.
 */
package com.qualerix.android.meeting.slam

import android.content.Context

import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableException
import com.qualerix.logger.RKLogger

class SlamUtil {
    companion object {
        @JvmStatic
        fun supportSlam(context: Context): Boolean {
            return try {
                // An empty feature set is enough to test whether a session can start on this
                // device.
                val session = Session(context, HashSet())
                session.close()
                true
            } catch (e: UnavailableException) {
                RKLogger.e("slam error = $e")
                e.printStackTrace()
                false
            } catch (e: Exception) {
                RKLogger.e("slam error = $e")
                e.printStackTrace()
                false
            }
        }
    }
}
