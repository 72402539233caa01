/*
 * Represents a color as a required rgba value plus an optional srgba value, and compares and
 * hashes both.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonColor
import ly.img.android.serializer._3.type.Required

class PESDKFileSuperColor @JvmOverloads constructor(@Required var rgba: IMGLYJsonColor = IMGLYJsonColor()) {

    /**
     * Lets callers pass an Int, which goes straight to IMGLYJsonColor's constructor.
     */
    constructor(rgba: Int) : this(IMGLYJsonColor(rgba))

    var srgba: IMGLYJsonColor? = null

    override fun toString(): String {
        return "PESDKFileSuperColor(rgba=$rgba, srgba=$srgba)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileSuperColor

        if (rgba != other.rgba) return false
        if (srgba != other.srgba) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rgba.hashCode()
        result = 31 * result + (srgba?.hashCode() ?: 0)
        return result
    }
}
