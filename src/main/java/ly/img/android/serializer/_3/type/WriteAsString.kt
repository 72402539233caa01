package ly.img.android.serializer._3.type

/**
 * Makes FileMapper write the value through its toString().
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FIELD)
annotation class WriteAsString
