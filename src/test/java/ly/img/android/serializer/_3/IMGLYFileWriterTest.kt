/*
 * Robolectric tests that build a SettingsList as the editor would, write it with IMGLYFileWriter,
 * parse the JSON back into maps and check each operation and sprite. The companion holds the
 * helpers: settings() makes a list with a 200×100 image source and chosen features, write()
 * round-trips it to a map, and operation, options and sprites dig into that map. The reader
 * returns whole-valued numbers as integers, so expected maps use Int and Long literals and
 * number() reads any Number as a Double.
 */
package ly.img.android.serializer._3

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.StringWriter
import java.util.Base64
import java.util.concurrent.locks.ReentrantReadWriteLock
import ly.img.android.Feature
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.AbsStaticLayerReferance
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.utils.FloatPointList
import ly.img.android.serializer._3.type.IMGLYJsonReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each job of the writer, through a SettingsList as the editor hands it over; the image is 200x100.
 */
@RunWith(RobolectricTestRunner::class)
class IMGLYFileWriterTest {

  /**
   * A fresh temporary directory per test, used for the file output form.
   */
  @get:Rule
  val folder = TemporaryFolder()

  @Test
  fun writesPhotoEditInEveryOutputForm() {
    val settings = settings()
    val writer = IMGLYFileWriter(settings)
    val doc = read(writer.writeJsonAsString())

    assertEquals("3.10.0", doc["version"])
    assertEquals(mapOf("width" to 200, "height" to 100, "type" to "image/png"), doc["image"])
    val meta = doc["meta"] as MutableMap<String, Any?>
    assertEquals("android", meta["platform"])
    assertEquals("9.1.0", meta["version"])
    // remove both checks the timestamp's format, with its numeric zone offset, and strips it from
    // doc, since it differs between writes and would break the equality checks below.
    assertTrue((meta.remove("createdAt") as String).matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d{4}")))
    // An untouched settings list still yields transform, orientation and sprite in this order; the
    // optional operations tested further down are absent until set.
    assertEquals(listOf("transform", "orientation", "sprite"), types(doc))
    assertNull(doc["assetLibrary"])

    val file = folder.newFile()
    writer.writeJson(file)
    val stream = ByteArrayOutputStream()
    writer.writeJson(stream)
    val text = StringWriter()
    writer.writeJson(text)
    // All five output forms must decode to the same document once each is stripped of createdAt
    // like doc.
    for (other in listOf(writer.writeJsonAsBytes(), file.readBytes(), stream.toByteArray(), text.toString().toByteArray())) {
      val otherDoc = IMGLYJsonReader.readJson(other)
      (otherDoc["meta"] as MutableMap<String, Any?>).remove("createdAt")
      assertEquals(doc, otherDoc)
    }
    // A null stream is expected to surface as an IOException, not a null-pointer error.
    assertThrows(IOException::class.java) { writer.writeJson(null as OutputStream?) }

    // With no image source, only a source size, the image entry gets the type video and that size.
    val video = SettingsList()
    video[LoadState::class].sourceSize = Size(1920, 1080)
    assertEquals(mapOf("width" to 1920, "height" to 1080, "type" to "video"), write(video)["image"])
  }

  @Test
  fun writesCropAndOrientation() {
    val settings = settings()
    settings[TransformSettings::class].apply {
      cropRect = RectF(50f, 0f, 150f, 100f)
      orientationOffsetRotation = -30f
      isHorizontalFlipped = true
      aspectConfig = TransformSettings.AspectConfig(1920.0, 1080.0)
    }
    // Crop 50..150 by 0..100 on the 200×100 image gives start (50/200, 0/100) = (0.25, 0) and end
    // (150/200, 100/100) = (0.75, 1).
    var doc = write(settings)
    var transform = options(doc, "transform")
    assertVector(0.25, 0.0, transform["start"])
    assertVector(0.75, 1.0, transform["end"])
    // An offset of -30 degrees is written as 330 degrees in radians, brought into the 0..360
    // range.
    assertEquals(Math.toRadians(330.0), transform.number("rotation"), 1e-9)
    assertEquals(mapOf("width" to 1920, "height" to 1080), transform["dimensions"])
    assertEquals(mapOf("flipHorizontally" to true), options(doc, "orientation"))

    settings[TransformSettings::class].apply {
      cropRect = null
      orientationOffsetRotation = 0f
      orientationRotation = 90
      isHorizontalFlipped = false
      aspectConfig = TransformSettings.AspectConfig()
    }
    // Without a crop and with a 90 degree orientation, the expected corners are pixels 50..150 by
    // -50..150, a 100×200 box around the image centre; zero rotation and the default aspect are
    // left out.
    doc = write(settings)
    transform = options(doc, "transform")
    assertVector(0.25, -0.5, transform["start"])
    assertVector(0.75, 1.5, transform["end"])
    assertFalse(transform.containsKey("dimensions"))
    assertFalse(transform.containsKey("rotation"))
    // With both flips off, orientation carries only the rotation.
    assertEquals(mapOf("rotation" to 90), options(doc, "orientation"))
  }

  @Test
  fun writesFilterUnlessNone() {
    val settings = settings()
    assertEquals(listOf("transform", "orientation", "sprite"), types(write(settings)))

    settings[FilterSettings::class].filter = FilterSettings.FilterAsset("sepia")
    settings[FilterSettings::class].intensity = 0.75f
    // 0.75f is exactly representable as a float, so it comes back as the double 0.75.
    assertEquals(mapOf("identifier" to "sepia", "intensity" to 0.75), options(write(settings), "filter"))
  }

  @Test
  fun writesColorAdjustmentsWithTheirRules() {
    val settings = settings()
    val adjustments = settings[ColorAdjustmentSettings::class]
    // All adjustments at their defaults means no adjustments operation at all.
    assertNull(operation(write(settings), "adjustments"))

    adjustments.gamma = 1.5f
    adjustments.contrast = 0.6f
    adjustments.shadow = 0.4f
    adjustments.sharpness = 0.2f
    var options = options(write(settings), "adjustments")
    // Only changed values appear, and shadow is written under the key shadows.
    assertEquals(setOf("gamma", "contrast", "shadows", "sharpness"), options.keys)
    // Gamma 1.5 becomes 0.5 (g minus 1); contrast 0.6 becomes 0.3 and shadow 0.4 becomes 0.2, both
    // halved.
    assertEquals(0.5, options.number("gamma"), 1e-6)
    assertEquals(0.3, options.number("contrast"), 1e-6)
    assertEquals(0.2, options.number("shadows"), 1e-6)

    adjustments.gamma = 0.75f
    adjustments.contrast = -0.6f
    options = options(write(settings), "adjustments")
    // Below one, gamma 0.75 becomes -0.5, twice g minus 1; negative contrast -0.6 is kept as is,
    // unlike positive contrast.
    assertEquals(-0.5, options.number("gamma"), 1e-6)
    assertEquals(-0.6, options.number("contrast"), 1e-6)
  }

  @Test
  fun writesEachFocusInCropCoordinates() {
    val settings = settings()
    // The crop is the right half, pixels 100..200, so x values are re-measured inside it: focusX
    // 0.75 is pixel 150, giving (150 - 100)/100 = 0.5.
    settings[TransformSettings::class].cropRect = RectF(100f, 0f, 200f, 100f)
    val focus = settings[FocusSettings::class].apply {
      focusX = 0.75
      focusInnerRadius = 0.1
      focusOuterRadius = 0.3
      intensity = 2f
    }
    // The focus mode is still at its default, so nothing is written despite the values set above.
    assertNull(operation(write(settings), "focus"))

    focus.focusMode = FocusSettings.MODE.LINEAR
    var options = focusOptions(settings, "linear")
    assertVector(0.5, 0.5, options["start"])
    // For linear, the end sits 0.1 above the start, the same amount as focusInnerRadius, and
    // intensity 2 is expected as blurRadius 0.1.
    assertVector(0.5, 0.4, options["end"])
    assertEquals(0.1, options.number("blurRadius"), 1e-6)

    focus.focusMode = FocusSettings.MODE.RADIAL
    options = focusOptions(settings, "radial")
    assertVector(0.5, 0.5, options["start"])
    assertVector(0.6, 0.5, options["end"])
    // gradientRadius 0.2 equals outer minus inner radius, 0.3 - 0.1.
    assertEquals(0.2, options.number("gradientRadius"), 1e-6)

    focus.focusMode = FocusSettings.MODE.MIRRORED
    focus.focusAngle = 90f
    options = focusOptions(settings, "mirrored")
    // At 90 degrees the mirrored points lie 0.1 above and below the centre, along y.
    assertVector(0.5, 0.4, options["start"])
    assertVector(0.5, 0.6, options["end"])
    assertEquals(0.1, options.number("size"), 1e-6)
    assertEquals(0.2, options.number("gradientSize"), 1e-6)

    focus.focusMode = FocusSettings.MODE.GAUSSIAN
    assertEquals(0.1, focusOptions(settings, "gaussian").number("blurRadius"), 1e-6)

    // The same focus set on a list without the FOCUS feature leaves the operation out.
    val withoutFocus = settings(Feature.values().toSet() - Feature.FOCUS)
    withoutFocus[FocusSettings::class].focusMode = FocusSettings.MODE.GAUSSIAN
    assertNull(operation(write(withoutFocus), "focus"))
  }

  @Test
  fun writesTextSpritesRelativeToTheCrop() {
    val settings = settings()
    val layers = settings[LayerListSettings::class].layerSettingsList
    layers.add(TextLayerSettings(TextLayerSettings.TextConfig("Hi", TextLayerSettings.Font("serif"), Color.RED, Color.BLUE, Paint.Align.LEFT)).apply {
      stickerX = 0.25
      stickerRotation = 30f
      stickerTextSize = 0.1
      stickerWidth = 0.4
      isHorizontalFlipped = true
    })
    layers.add(TextDesignLayerSettings(TextDesignLayerSettings.Design("celebrate")).apply {
      text = "Yay"
      seed = 42
      color = Color.GREEN
      paddingRelativeToImageSmallerSide = 0.1
      stickerRotation = 30f
      relativeWidth = 0.4
      isInverted = true
    })
    var sprites = sprites(write(settings))
    val text = sprites[0]["options"] as Map<String, Any?>
    assertEquals("text", sprites[0]["type"])
    assertEquals("Hi", text["text"])
    assertEquals("serif", text["fontIdentifier"])
    assertEquals("left", text["alignment"])
    // Colours are written as rgba fractions, so RED gives [1, 0, 0, 1].
    assertEquals(mapOf("rgba" to listOf(1, 0, 0, 1)), text["color"])
    assertEquals(mapOf("rgba" to listOf(0, 0, 1, 1)), text["backgroundColor"])
    // stickerX 0.25 with y left unset gives position (0.25, 0.5), unchanged because there is no
    // crop.
    assertVector(0.25, 0.5, text["position"])
    assertEquals(Math.toRadians(30.0), text.number("rotation"), 1e-6)
    assertEquals(0.1, text.number("fontSize"), 1e-9)
    assertEquals(0.4, text.number("maxWidth"), 1e-9)
    assertEquals(true, text["flipHorizontally"])

    // A flipped crop turned by 90 degrees: a sprite at 30 degrees is written at -30 - 90 = 240.
    settings[TransformSettings::class].isHorizontalFlipped = true
    settings[TransformSettings::class].orientationOffsetRotation = 90f
    sprites = sprites(write(settings))
    // The crop's horizontal flip inverts each sprite's own flip: the text layer's true becomes
    // false, and the design layer's unset flip becomes true.
    assertEquals(false, (sprites[0]["options"] as Map<*, *>)["flipHorizontally"])
    val design = sprites[1]["options"] as Map<String, Any?>
    assertEquals("textdesign", sprites[1]["type"])
    assertEquals("celebrate", design["identifier"])
    assertEquals("Yay", design["text"])
    assertEquals(42, design["seed"])
    assertEquals(true, design["inverted"])
    assertEquals(0.1, design.number("padding"), 1e-9)
    assertEquals(0.4, design.number("width"), 1e-9)
    assertEquals(Math.toRadians(240.0), design.number("rotation"), 1e-6)
    assertEquals(true, design["flipHorizontally"])
    assertVector(0.5, 0.5, design["position"])

    val withoutText = settings(Feature.values().toSet() - Feature.TEXT)
    // The same layer objects go into a second list that lacks the TEXT feature, and only the text
    // design sprite is still written.
    withoutText[LayerListSettings::class].layerSettingsList.addAll(layers)
    assertEquals(listOf("textdesign"), sprites(write(withoutText)).map { it["type"] })
  }

  @Test
  fun writesStickersWithTheirAssetsOnce() {
    val settings = settings()
    val source = ImageSource(image())
    // One temporary asset used by two layers plus a non-temporary one; only the temporary one
    // should reach the asset library, and only once.
    val temporary = ImageStickerAsset("heart", source, OPTION_MODE.COLORIZED_STICKER, isTemporary = true)
    val layers = settings[LayerListSettings::class].layerSettingsList
    layers.add(ImageStickerLayerSettings(temporary).apply {
      inkColor = Color.RED
      tintColor = Color.BLUE
      tintMode = ImageStickerLayerSettings.TintMode.COLORIZED
      relativeWidth = 0.2
      relativeHeight = 0.3
      opacity = 0.5f
      contrast = 0.5f
      brightness = 0.1f
    })
    layers.add(ImageStickerLayerSettings(temporary))
    layers.add(ImageStickerLayerSettings(ImageStickerAsset("star", source)).apply {
      inkColor = Color.RED
      tintColor = Color.BLUE
      contrast = -0.5f
    })
    val doc = write(settings)
    val sprites = sprites(doc).map { it["options"] as Map<String, Any?> }

    assertEquals("heart", sprites[0]["identifier"])
    // With tint mode COLORIZED, the written tintColor is the ink colour (RED), not tintColor
    // (BLUE).
    assertEquals(mapOf("rgba" to listOf(1, 0, 0, 1)), sprites[0]["tintColor"])
    assertEquals("colorized", sprites[0]["tintMode"])
    assertEquals(mapOf("width" to 0.2, "height" to 0.3), sprites[0]["dimensions"])
    assertEquals(0.5, sprites[0].number("alpha"), 1e-9)
    val adjustments = sprites[0]["adjustments"] as Map<String, Any?>
    // Only changed sticker adjustments are written; contrast 0.5 is halved to 0.25 as with the
    // colour adjustments, while the star's -0.5 stays -0.5.
    assertEquals(setOf("brightness", "contrast"), adjustments.keys)
    assertEquals(0.25, adjustments.number("contrast"), 1e-6)
    // The second layer keeps all defaults, so neither tintColor nor adjustments is written.
    assertFalse(sprites[1].containsKey("tintColor"))
    assertFalse(sprites[1].containsKey("adjustments"))
    // Under the default tint mode, the star's own tintColor (BLUE) is written.
    assertEquals(mapOf("rgba" to listOf(0, 0, 1, 1)), sprites[2]["tintColor"])
    assertEquals(-0.5, (sprites[2]["adjustments"] as Map<String, Any?>).number("contrast"), 1e-6)

    val stickers = ((doc["assetLibrary"] as Map<*, *>)["assets"] as Map<*, *>)["stickers"] as List<*>
    // The library entry embeds the PNG bytes as standard Base64 along with their mime type.
    assertEquals(listOf(mapOf("identifier" to "heart", "raster" to mapOf("mimeType" to "image/png", "base64" to Base64.getEncoder().encodeToString(image())))), stickers)

    val withoutStickers = settings(Feature.values().toSet() - Feature.STICKER)
    withoutStickers[LayerListSettings::class].layerSettingsList.addAll(layers)
    val docWithout = write(withoutStickers)
    // Without the STICKER feature, both the sticker sprites and the asset library disappear.
    assertEquals(emptyList<Any>(), sprites(docWithout))
    assertNull(docWithout["assetLibrary"])
  }

  @Test
  fun writesBrushFrameAndOverlaySprites() {
    val settings = settings()
    // With the right-half crop again, brush x values map as (x·200 - 100)/100, so 0.5 becomes 0
    // and 0.75 becomes 0.5; y is untouched.
    settings[TransformSettings::class].cropRect = RectF(100f, 0f, 200f, 100f)
    val brush = BrushSettings()
    brush.painting.paintChunks.add(Painting.PaintChunk(FloatPointList(floatArrayOf(0.5f, 0.5f, 0.75f, 0.25f)), Painting.Brush(0.05f, Color.RED, 0.5f)))
    val overlay = OverlaySettings().apply {
      overlayAsset = OverlayAsset("lights")
      blendMode = OverlaySettings.BlendMode("soft light")
      intensity = 0.8f
    }
    settings[FrameSettings::class].frameConfig = FrameSettings.FrameConfig("wood")
    settings[FrameSettings::class].frameScale = 0.1f
    // Only three sprites are expected: the unset brush, FrameSettings() and overlay are skipped,
    // and the frame written is the wood one set on the list's FrameSettings, reached through the
    // static reference.
    settings[LayerListSettings::class].layerSettingsList.addAll(listOf(
        BrushSettings(), brush, FrameSettings(), AbsStaticLayerReferance<FrameSettings, Any>(FrameSettings::class), OverlaySettings(), overlay
    ))
    val sprites = sprites(write(settings))
    assertEquals(listOf("brush", "frame", "overlay"), sprites.map { it["type"] })

    val path = ((sprites[0]["options"] as Map<*, *>)["paths"] as List<*>).single() as Map<String, Any?>
    val points = path["points"] as List<*>
    assertEquals(2, points.size)
    assertVector(0.0, 0.5, points[0])
    assertVector(0.5, 0.25, points[1])
    val face = path["brush"] as Map<String, Any?>
    // Brush size 0.05 is expected as 0.1, twice the set value, while hardness 0.5 is kept.
    assertEquals(0.1, face.number("size"), 1e-6)
    assertEquals(0.5, face.number("hardness"), 1e-6)
    assertEquals(mapOf("rgba" to listOf(1, 0, 0, 1)), face["color"])

    // frameScale is written as size, and alpha comes back as the Int 1 because whole numbers are
    // read as integers.
    assertEquals(mapOf("identifier" to "wood", "size" to 0.1, "alpha" to 1), sprites[1]["options"])
    assertEquals(mapOf("identifier" to "lights", "blendMode" to "soft light", "intensity" to 0.8), sprites[2]["options"])

    // A blend mode with no export mapping fails the write, and the layer list is unlocked again.
    overlay.blendMode = OverlaySettings.BlendMode("dissolve")
    assertThrows(NotImplementedError::class.java) { write(settings) }
    // Reads the private lock by reflection; a read count of zero shows the writer released the
    // layer list even though the write threw.
    val lock = LayerListSettings::class.java.getDeclaredField("lock").apply { isAccessible = true }
    assertEquals(0, (lock.get(settings[LayerListSettings::class]) as ReentrantReadWriteLock).readLockCount)
  }

  @Test
  fun writesAudioClipUnlessNone() {
    val settings = settings()
    assertNull(operation(write(settings), "audio"))

    settings[AudioOverlaySettings::class].apply {
      audioOverlay = AudioOverlaySettings.AudioTrack("song")
      startInNanoseconds = 2_000_000_000
      audioLevel = 0.25f
    }
    val options = options(write(settings), "audio")
    // startTime stays in nanoseconds; 2_000_000_000 fits in an Int, so the reader gives an Int.
    assertEquals(listOf(mapOf("options" to mapOf("identifier" to "song", "startTime" to 2_000_000_000))), options["clips"])
    assertEquals(0.25, options.number("volumeBalance"), 1e-9)
  }

  @Test
  fun writesTrimWithTheEndsThatAreSet() {
    val settings = settings()
    val trim = settings[TrimSettings::class]
    assertNull(operation(write(settings), "trim"))

    trim.endTimeInNanoseconds = 5_000_000_000
    // 5_000_000_000 exceeds the Int range and is read back as a Long, so the expected value must
    // be a Long for the maps to be equal.
    assertEquals(mapOf("endTime" to 5_000_000_000L), options(write(settings), "trim"))

    trim.startTimeInNanoseconds = 2_000_000_000
    // An end of -1 is expected to be dropped, leaving only startTime.
    trim.endTimeInNanoseconds = -1
    assertEquals(mapOf("startTime" to 2_000_000_000), options(write(settings), "trim"))

    trim.endTimeInNanoseconds = 5_000_000_000
    assertEquals(mapOf<String, Any>("startTime" to 2_000_000_000, "endTime" to 5_000_000_000L), options(write(settings), "trim"))
  }

  @Suppress("UNCHECKED_CAST")
  companion object {

    /**
     * Loads the test PNG from resources; the !! fails the test if the resource is missing.
     */
    fun image(): ByteArray = IMGLYFileWriterTest::class.java.getResourceAsStream("/image.png")!!.readBytes()

    /**
     * Defaults to every feature; tests pass a reduced set to see an operation or sprite type
     * dropped.
     */
    fun settings(features: Set<Feature> = Feature.values().toSet()): SettingsList {
      val settings = SettingsList(features)
      settings[LoadState::class].imageSource = ImageSource(image())
      return settings
    }

    fun read(json: String): Map<String, Any?> = IMGLYJsonReader.readJson(json)

    /**
     * Writes to a string and parses it, so assertions see exactly what a reader of the JSON would
     * see.
     */
    fun write(settings: SettingsList): Map<String, Any?> = read(IMGLYFileWriter(settings).writeJsonAsString())

    fun types(doc: Map<String, Any?>) = (doc["operations"] as List<Map<String, Any?>>).map { it["type"] }

    fun operation(doc: Map<String, Any?>, type: String): Map<String, Any?>? {
      // Returns null when the document has no operation of that type; options() adds !! for ones
      // expected to be present.
      return (doc["operations"] as List<Map<String, Any?>>).firstOrNull { it["type"] == type }
    }

    fun options(doc: Map<String, Any?>, type: String) = operation(doc, type)!!["options"] as Map<String, Any?>

    fun sprites(doc: Map<String, Any?>) = options(doc, "sprite")["sprites"] as List<Map<String, Any?>>

    /**
     * Also asserts the focus sub-type before returning its nested options.
     */
    fun focusOptions(settings: SettingsList, type: String): Map<String, Any?> {
      val focus = options(write(settings), "focus")
      assertEquals(type, focus["type"])
      return focus["options"] as Map<String, Any?>
    }

    /**
     * Accepts Int, Long or Double, since whole numbers come back from the reader as integers.
     */
    fun Map<String, Any?>.number(key: String) = (this[key] as Number).toDouble()

    fun assertVector(x: Double, y: Double, vector: Any?) {
      vector as Map<String, Any?>
      // A tolerance of 1e-5 absorbs float-to-double and division error in crop-relative positions.
      assertEquals("x of $vector", x, vector.number("x"), 1e-5)
      assertEquals("y of $vector", y, vector.number("y"), 1e-5)
    }
  }
}
