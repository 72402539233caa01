package ly.img.android.pesdk.backend.model.chunk

import kotlin.math.cos
import kotlin.math.sin

/**
 * Stand-in for the editor backend's 3x3 transformation matrix, perspective included, with its own
 * arithmetic (Robolectric's default graphics leave android.graphics.Matrix.setPolyToPoly undone).
 * Nothing is pooled: obtain and permanent make a new matrix, recycle leaves it to the garbage
 * collector.
 */
class Transformation private constructor() {

  /**
   * Row by row: x' = (v0 x + v1 y + v2) / w, y' = (v3 x + v4 y + v5) / w, w = v6 x + v7 y + v8.
   */
  private var values = identity()

  fun reset() {
    values = identity()
  }

  fun recycle() {
  }

  /**
   * Rotates by degrees, clockwise on screen, about px, py.
   */
  fun setRotate(degrees: Float, px: Float, py: Float) {
    val radians = Math.toRadians(degrees.toDouble())
    val c = cos(radians)
    val s = sin(radians)
    values = doubleArrayOf(
        c, -s, px - c * px + s * py,
        s, c, py - s * px - c * py,
        0.0, 0.0, 1.0
    )
  }

  /**
   * Maps the four points of src onto the four points of dst; false, and left unchanged, when either
   * set of points lies on a line.
   */
  fun setPolyToPoly(src: FloatArray, srcIndex: Int, dst: FloatArray, dstIndex: Int, pointCount: Int): Boolean {
    // Any point count other than four throws IllegalArgumentException here, unlike
    // android.graphics.Matrix.setPolyToPoly, which takes zero to four points.
    require(pointCount == 4) { "This transformation maps four points only" }
    val fromSquare = squareToQuad(dst, dstIndex) ?: return false
    val toSquare = squareToQuad(src, srcIndex)?.let { invert(it) } ?: return false
    values = multiply(fromSquare, toSquare)
    return true
  }

  fun mapPoints(points: FloatArray) {
    val v = values
    for (i in 0 until points.size / 2) {
      val x = points[2 * i].toDouble()
      val y = points[2 * i + 1].toDouble()
      val w = v[6] * x + v[7] * y + v[8]
      points[2 * i] = ((v[0] * x + v[1] * y + v[2]) / w).toFloat()
      points[2 * i + 1] = ((v[3] * x + v[4] * y + v[5]) / w).toFloat()
    }
  }

  companion object {
    @JvmStatic
    fun permanent() = Transformation()

    @JvmStatic
    fun obtain() = Transformation()

    private fun identity() = doubleArrayOf(1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0)

    /**
     * The projective map of the unit square's corners (0,0), (1,0), (1,1), (0,1) onto the four
     * points from offset, or null when they lie on a line.
     */
    private fun squareToQuad(p: FloatArray, offset: Int): DoubleArray? {
      val q = DoubleArray(8) { p[offset + it].toDouble() }
      val dx1 = q[2] - q[4]
      val dx2 = q[6] - q[4]
      val dx3 = q[0] - q[2] + q[4] - q[6]
      val dy1 = q[3] - q[5]
      val dy2 = q[7] - q[5]
      val dy3 = q[1] - q[3] + q[5] - q[7]
      val den = dx1 * dy2 - dx2 * dy1
      if (den == 0.0) return null
      val g = (dx3 * dy2 - dx2 * dy3) / den
      val h = (dx1 * dy3 - dx3 * dy1) / den
      return doubleArrayOf(
          q[2] - q[0] + g * q[2], q[6] - q[0] + h * q[6], q[0],
          q[3] - q[1] + g * q[3], q[7] - q[1] + h * q[7], q[1],
          g, h, 1.0
      )
    }

    private fun invert(m: DoubleArray): DoubleArray? {
      val a = m[4] * m[8] - m[5] * m[7]
      val b = m[5] * m[6] - m[3] * m[8]
      val c = m[3] * m[7] - m[4] * m[6]
      val det = m[0] * a + m[1] * b + m[2] * c
      if (det == 0.0) return null
      return doubleArrayOf(
          a / det, (m[2] * m[7] - m[1] * m[8]) / det, (m[1] * m[5] - m[2] * m[4]) / det,
          b / det, (m[0] * m[8] - m[2] * m[6]) / det, (m[2] * m[3] - m[0] * m[5]) / det,
          c / det, (m[1] * m[6] - m[0] * m[7]) / det, (m[0] * m[4] - m[1] * m[3]) / det
      )
    }

    private fun multiply(l: DoubleArray, r: DoubleArray): DoubleArray {
      return DoubleArray(9) { l[it / 3 * 3] * r[it % 3] + l[it / 3 * 3 + 1] * r[it % 3 + 3] + l[it / 3 * 3 + 2] * r[it % 3 + 6] }
    }
  }
}
