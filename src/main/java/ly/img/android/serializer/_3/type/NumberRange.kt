package ly.img.android.serializer._3.type

/**
 * The range that FileMapper hands to its number conversion for a setter or field.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class NumberRange(val from: Double, val to: Double)
