package ly.img.android.pesdk.utils

/**
 * Stand-in for the editor backend's trace helper.
 */
object Trace {

  /**
   * The caller's stack, a frame a line.
   */
  @JvmStatic
  fun stackAll(): String {
    return Thread.currentThread().stackTrace.drop(2).joinToString("\n") { "  at $it" }
  }
}
