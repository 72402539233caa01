package ly.img.android.pesdk.utils

import ly.img.android.pesdk.backend.model.chunk.Transformation

/**
 * Stand-in for the editor backend's list of x,y pairs.
 */
class FloatPointList(private val points: FloatArray) {

  /**
   * Maps the points in place and returns this list.
   */
  fun mapPoints(transformation: Transformation): FloatPointList {
    transformation.mapPoints(points)
    return this
  }

  fun createArray(): FloatArray = points.copyOf()
}
