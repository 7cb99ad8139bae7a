/*
 * Builds Handlers for a Looper that prefer asynchronous messages. On first use of the object it
 * also builds a main-looper HandlerContext, and any failure in doing so is swallowed.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {
    init {
        // Builds the main-looper handler context once; any failure is ignored.
        runCatching { HandlerContext(createHandler(Looper.getMainLooper()), false) }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // API 28 and up calls the static createAsync method reflectively, and its reflection
        // errors are not caught. Older versions catch only NoSuchMethodException before falling
        // back.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val async = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            async.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
                return constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }
}
