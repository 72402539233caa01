package ly.img.android.pesdk.backend.brush.models

import java.util.concurrent.locks.ReentrantLock
import ly.img.android.pesdk.utils.FloatPointList

/**
 * Stand-in for the editor backend's painting: the brush strokes, each with its points relative to
 * the image and the brush it was drawn with.
 */
class Painting {
  val paintChunks: PaintChunkList = PaintChunkList()

  class PaintChunkList : ArrayList<PaintChunk>() {
    private val lock = ReentrantLock()

    fun lock() {
      lock.lock()
    }

    fun unlock() {
      lock.unlock()
    }
  }

  class PaintChunk(val points: FloatPointList, val brush: Brush)

  /**
   * The radius is relative to the image's shorter side, the colour an Android colour int.
   */
  class Brush(val radius: Float, val color: Int, val hardness: Float)
}
