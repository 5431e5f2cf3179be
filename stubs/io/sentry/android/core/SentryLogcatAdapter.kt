// Stand-in for Sentry's Android logcat adapter (sentry-android-core, an AAR not on the class
// path): it hands the log on to android.util.Log.
package io.sentry.android.core

import android.util.Log

object SentryLogcatAdapter {
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable) = Log.e(tag, message, throwable)
}
