/*
 * A two-component point with double x and y, built from doubles, from floats or from a float
 * array, and compared and hashed by value.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

public class PESDKFileVector @JvmOverloads constructor(
  @Required public var x: Double = 0.0,
  @Required public var y: Double = 0.0
) {

  /**
   * Widening Float to Double keeps the float's binary value, so 0.1f becomes about 0.10000000149,
   * not 0.1.
   */
  public constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())

  /**
   * Takes x from point[0] and y from point[1].
   */
  public constructor(point: FloatArray) : this(point[0].toDouble(), point[1].toDouble())

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileVector

    if (x != other.x) return false
    if (y != other.y) return false

    return true
  }

  override fun hashCode(): Int {
    var result = x.hashCode()
    result = 31 * result + y.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileVector(x=$x, y=$y)"
  }

}
