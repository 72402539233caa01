/*
 * Holds an Android ARGB color Int and converts it to and from its JSON form, a list of 0.0–1.0
 * channel fractions. parseRaw reads three parts (RGB, made opaque) or four parts (RGBA) into
 * value. writeRaw always emits four fractions in RGBA order. equals and hashCode depend on value
 * alone.
 */
package ly.img.android.serializer._3.type

import android.graphics.Color
import android.util.Log
import kotlin.math.roundToInt

/**
 * PESDK Json Color, value is an Android color Int
 * AARRGGBB
 * FFAABBCC -> Alpha: 255 (100%) Red:170 (66%) Green:187 (73%) Blue:204 (80%)
 * 00000000 -> transparent
 */
class IMGLYJsonColor @JvmOverloads constructor(var value: Int = 0) {

    fun parseRaw(obj: Any?) {
        // Any non-list input leaves value unchanged. The element type is not checked here, which
        // is why convertPart accepts Double, Float or Int parts.
        val list: List<Double> = obj as? List<Double> ?: return

        // Converts a part in range 0.0 - 1.0 to a color channel in range 0 - 255
        fun convertPart(part: Any?): Int {
            val value: Double? = when (part) {
                is Double -> part
                is Float -> part.toDouble()
                is Int -> part.toDouble()
                else -> null
            }
            // A part that is not a Double, Float or Int, or that lies outside 0.0–1.0, is logged
            // and becomes 255, so the parse carries on instead of aborting.
            if (value == null || value < 0.0 || value > 1.0) {
                Log.e("IMGLY", "can't read color, value parts must be in range 0.0 - 1.0 $obj")
                return 0xFF
            }

            // Scales the fraction to 0–255, e.g. 0.5 gives 127.5, which rounds to 128.
            return (value * 0xFF).roundToInt()
        }

        try {
            value = when (list.size) {
                3 -> Color.argb(
                    0xFF,
                    convertPart(list[0]),
                    convertPart(list[1]),
                    convertPart(list[2])
                )
                // The list is in RGBA order, but Color.argb takes alpha first, so list[3] is
                // passed first.
                4 -> Color.argb(
                    convertPart(list[3]),
                    convertPart(list[0]),
                    convertPart(list[1]),
                    convertPart(list[2])
                )
                else -> {
                    Log.e("ConfigLoader", "Color array must have 3 value for RGB or 4 values for RGBA, but the value is $obj")
                    return
                }
            }
        } catch (e: Exception) {
            Log.e("ConfigLoader", "can't parse color value $obj")
        }

    }

    fun writeRaw(): Any? {
        return arrayListOf(
            Color.red(value) / 255f,
            Color.green(value) / 255f,
            Color.blue(value) / 255f,
            Color.alpha(value) / 255f
        )
    }

    override fun toString(): String {
        return "IMGLYJsonColor(value=$value)"
    }

    override fun hashCode(): Int {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IMGLYJsonColor

        if (value != other.value) return false

        return true
    }


}
