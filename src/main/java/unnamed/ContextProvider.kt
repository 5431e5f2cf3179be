package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

/** The application's context, which the app sets once when it starts. */
object ContextProvider {
    private lateinit var application: Context

    @JvmStatic
    fun init(context: Context) {
        application = context.applicationContext ?: context
    }

    @JvmStatic
    fun context(): Context = application

    @JvmStatic
    fun appInfo(): ApplicationInfo = application.applicationInfo
}
