package ly.img.android.serializer._3._0._0

import android.graphics.Color
import android.graphics.Paint
import ly.img.android.serializer._3.type.Required
import ly.img.android.serializer._3.type.WriteAsString

/**
 * Settings for a text sprite. fontSize and maxWidth are fractions of the canvas height and width.
 * For example, a 48 px font on a 1920 px tall canvas gives fontSize 0.025.
 */
class PESDKFileTextSpriteOptions {
    /**
     * This is the text that should be rendered.
     */
    lateinit var text: String

    /**
     * This is the size of the font the text is rendered in. The value is the percentage of the canvas height (0-1).
     * To convert your desired font size in pixel to percentage of the canvas height, you can use:
     * `desiredFontHeigth / canvasHeight`
     */
    @Required
    var fontSize: Double = 0.01

    /**
     * This factor will multiplied with the font size and gives you space between lines.
     */
    var lineHeight: Double = 1.0

    /**
     * This identifier determins the font to be used.
     */
    lateinit var fontIdentifier: String

    /**
     * Distribution of lines within the sprite.
     */
    var alignment: Alignment = Alignment.CENTER

    /**
     * This is the color in which the text will be rendered.
     */
    lateinit var color: PESDKFileSuperColor

    /**
     * This is the background color that is put behind the sprite.
     */
    var backgroundColor: PESDKFileSuperColor = PESDKFileSuperColor(Color.TRANSPARENT)

    /**
     * This is the center point of the sprite.
     */
    lateinit var position: PESDKFileVector


    /**
     * This is the rotation of the whole sprite in degrees ([0-360] clockwise).
     */
    var rotation: Double = 0.0

    /**
     * A value in the range 0-1 that defines the maximum width in relation to the canvas width.
     */
    @Required
    var maxWidth: Double = 1.0

    /**
     * If this is set to true, the sprite will be flipped horizontally.
     */
    @Required
    var flipHorizontally: Boolean = false

    /**
     * If this is set to true, the sprite will be flipped vertically.
     */
    @Required
    var flipVertically: Boolean = false


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so subclasses never compare equal.
        if (javaClass != other?.javaClass) return false

        other as PESDKFileTextSpriteOptions

        if (text != other.text) return false
        if (fontSize != other.fontSize) return false
        if (lineHeight != other.lineHeight) return false
        if (fontIdentifier != other.fontIdentifier) return false
        if (alignment != other.alignment) return false
        if (color != other.color) return false
        if (backgroundColor != other.backgroundColor) return false
        if (position != other.position) return false
        if (rotation != other.rotation) return false
        if (maxWidth != other.maxWidth) return false
        if (flipHorizontally != other.flipHorizontally) return false
        if (flipVertically != other.flipVertically) return false

        return true
    }

    override fun hashCode(): Int {
        // text, fontIdentifier, color and position are lateinit. Hashing, equals and toString
        // throw UninitializedPropertyAccessException while any of them is unset.
        var result = text.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + fontIdentifier.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + maxWidth.hashCode()
        result = 31 * result + flipHorizontally.hashCode()
        result = 31 * result + flipVertically.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileTextSpriteOptions(text='$text', fontSize=$fontSize, lineHeight=$lineHeight," +
                " fontIdentifier='$fontIdentifier', alignment=$alignment, color=$color," +
                " backgroundColor=$backgroundColor, position=$position, rotation=$rotation, maxWidth=$maxWidth," +
                " flipHorizontally=$flipHorizontally, flipVertically=$flipVertically)"
    }


    @WriteAsString
    enum class Alignment(private val value: String) {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");


        /**
         * Returns "left", "center" or "right", not the constant name. valueOf() cannot parse this
         * output, so use forValue() instead.
         */
        override fun toString(): String {
            return this.value
        }

        companion object {
            /**
             * Returns the enum constant of this type with the specified
             * value or `null` if the enum has no such constant.
             *
             * @param value the value of the enum to be returned.
             * @return the enum constant of this type with the specified
             * value of null if the enum has no such constant.
             */
            @JvmStatic
            fun forValue(value: String): Alignment? {
                // The match is exact and case-sensitive, so "Left" or "LEFT" gives null.
                return values().firstOrNull { it.value == value }
            }

            /**
             * A null align and Paint.Align.CENTER both map to CENTER.
             */
            fun fromValue(align: Paint.Align?): Alignment {
                return when (align) {
                    Paint.Align.LEFT -> LEFT
                    Paint.Align.RIGHT -> RIGHT
                    else -> CENTER
                }
            }
        }

        /**
         * Inverse of fromValue for non-null input: fromValue(x.getValue()) == x holds for every
         * constant.
         */
        fun getValue(): Paint.Align {
            return when (this) {
                LEFT -> Paint.Align.LEFT
                CENTER -> Paint.Align.CENTER
                RIGHT -> Paint.Align.RIGHT
            }
        }
    }
}
