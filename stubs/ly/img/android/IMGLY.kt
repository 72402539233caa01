package ly.img.android

import android.content.Context

/**
 * Stand-in for the editor backend's entry point: it holds the context that the app hands in.
 */
object IMGLY {

  private var context: Context? = null

  @JvmStatic
  fun setAppContext(context: Context) {
    this.context = context.applicationContext
  }

  @JvmStatic
  fun getAppContext(): Context {
    return context ?: throw IllegalStateException("No app context, call IMGLY.setAppContext first")
  }
}
