/*
 * Robolectric tests of FileMapper: readFrom turns a parsed JSON map into the PESDKFile model,
 * writeFrom turns the model back into maps, and getReader gives the per-class reader both rely on.
 * Documents come from IMGLYFileWriter and IMGLYJsonReader through the writer test's helpers, so a
 * change in either shows up here too. The small Holder class and Corner enum exercise enum, list,
 * primitive-array and WriteAsString handling apart from the file model.
 */
package ly.img.android.serializer._3.type

import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import java.io.StringReader
import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.utils.FloatPointList
import ly.img.android.serializer._3.IMGLYFileWriter
import ly.img.android.serializer._3.IMGLYFileWriterTest
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileAudioOperation
import ly.img.android.serializer._3._0._0.PESDKFileAutoEnhancementOperation
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite
import ly.img.android.serializer._3._0._0.PESDKFileImage
import ly.img.android.serializer._3._0._0.PESDKFileMeta
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileSuperColor
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import ly.img.android.serializer._3._0._0.PESDKFileVector
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Reading documents into the model, writing the model back, and the conversions both rest on.
 */
@RunWith(RobolectricTestRunner::class)
class FileMapperTest {

  @get:Rule
  val folder = TemporaryFolder()

  @Test
  fun readsEveryInputFormIntoTheModelThatWasWritten() {
    val settings = IMGLYFileWriterTest.settings()
    val source = ImageSource(IMGLYFileWriterTest.image())
    settings[TransformSettings::class].cropRect = RectF(20f, 10f, 180f, 90f)
    settings[FilterSettings::class].filter = FilterSettings.FilterAsset("sepia")
    settings[ColorAdjustmentSettings::class].clarity = 0.3f
    settings[FocusSettings::class].focusMode = FocusSettings.MODE.RADIAL
    settings[AudioOverlaySettings::class].audioOverlay = AudioOverlaySettings.AudioTrack("song")
    settings[TrimSettings::class].endTimeInNanoseconds = 3_000_000_000
    settings[FrameSettings::class].frameConfig = FrameSettings.FrameConfig("wood")
    val brush = BrushSettings()
    brush.painting.paintChunks.add(Painting.PaintChunk(FloatPointList(floatArrayOf(0.2f, 0.3f)), Painting.Brush(0.1f, Color.BLUE, 0.7f)))
    // Every operation and sprite kind is set so the read model covers them all, and the list's own
    // FrameSettings is added as a layer.
    settings[LayerListSettings::class].layerSettingsList.addAll(listOf(
        TextLayerSettings(TextLayerSettings.TextConfig("Hi", TextLayerSettings.Font("serif"))),
        TextDesignLayerSettings(TextDesignLayerSettings.Design("celebrate")).apply { text = "Yay" },
        ImageStickerLayerSettings(ImageStickerAsset("heart", source, isTemporary = true)),
        OverlaySettings().apply { overlayAsset = OverlayAsset("lights") },
        brush,
        settings[FrameSettings::class]
    ))
    val json = IMGLYFileWriter(settings).writeJsonAsString()
    val document = IMGLYJsonReader.readJson(json)

    // readFrom picks a model class from each operation's and sprite's type string.
    val file = FileMapper.readFrom(document)
    assertEquals(IMGLYJsonSemVersion(3, 10, 0), file.version)
    // Operations come back in document order as their model classes, so index 4 is focus and index
    // 5 holds the sprites.
    assertEquals(listOf(
        PESDKFileTransformOperation::class, PESDKFileOrientationOperation::class, PESDKFileFilterOperation::class,
        PESDKFileAdjustmentsOperation::class, PESDKFileFocusOperation::class, PESDKFileSpriteOperation::class,
        PESDKFileAudioOperation::class, PESDKFileTrimOperation::class
    ), file.operations.map { it::class })
    // Sprites keep the layer list's order.
    assertEquals(listOf(
        PESDKFileTextSprite::class, PESDKFileTextDesignSprite::class, PESDKFileStickerSprite::class,
        PESDKFileOverlaySprite::class, PESDKFileBrushSprite::class, PESDKFileFrameSprite::class
    ), (file.operations[5] as PESDKFileSpriteOperation).options.sprites.map { it::class })
    assertTrue((file.operations[4] as PESDKFileFocusOperation).options is PESDKFileRadialFocus)
    // Writing the model and parsing it again must give the same map, createdAt included, so
    // reading drops nothing the writer produced.
    assertEquals(document, IMGLYJsonReader.readJson(IMGLYJsonWriter.writerJsonAsString(FileMapper.writeFrom(file))))

    val saved = folder.newFile()
    saved.writeText(json)
    for (other in listOf(
        IMGLYJsonReader.readJson(json.toByteArray()),
        IMGLYJsonReader.readJson(json.byteInputStream()),
        IMGLYJsonReader.readJson(StringReader(json)),
        IMGLYJsonReader.readJson(saved)
    )) {
      // Equality here rests on the model classes' equals, for example PESDKFileSpriteOptions
      // comparing sprite arrays by content.
      assertEquals(file, FileMapper.readFrom(other))
    }
  }

  @Test
  fun readsUnknownTypesAsNullAndAutoEnhancement() {
    val file = FileMapper.readFrom(IMGLYJsonReader.readJson(
        """{"operations":[{"type":"autoEnhancement"},{"type":"warp"},{"type":"sprite","options":{"sprites":[{"type":"hologram"}]}}]}"""
    ))
    // An unknown operation or sprite type reads as a null entry in its place rather than an error,
    // so the other indexes stay put.
    assertTrue(file.operations[0] is PESDKFileAutoEnhancementOperation)
    assertNull(file.operations[1])
    assertNull((file.operations[2] as PESDKFileSpriteOperation).options.sprites[0])
  }

  @Test
  fun writesModelLeavingOutDefaultsButNotRequiredValues() {
    // A hand-built model with only some fields set, to see which defaults the writer drops.
    val file = PESDKFile()
    file.version = IMGLYJsonSemVersion.parse("3.10.0")
    file.image = PESDKFileImage().apply { type = "image/png" }
    file.meta = PESDKFileMeta().apply { version = "9.1.0" }
    file.operations = arrayOf(PESDKFileOrientationOperation(), PESDKFileSpriteOperation().apply {
      options.addSprite(PESDKFileTextSprite().apply {
        options = PESDKFileTextSpriteOptions().apply {
          text = "Hi"
          fontIdentifier = "serif"
          color = PESDKFileSuperColor(Color.BLACK)
          position = PESDKFileVector(0.5, 0.25)
          lineHeight = 1.5
        }
      })
    })
    val map = FileMapper.writeFrom(file)

    assertEquals("3.10.0", map["version"])
    // Width and height 0 are defaults yet still written, as are all meta keys, even createdAt,
    // which was not set.
    assertEquals(mapOf("width" to 0, "height" to 0, "type" to "image/png"), map["image"])
    assertEquals(setOf("platform", "version", "createdAt"), (map["meta"] as Map<*, *>).keys)
    assertEquals(null, map["assetLibrary"])
    val operations = map["operations"] as List<*>
    // Orientation options at their defaults still produce an empty options map rather than a
    // missing key.
    assertEquals(mapOf("type" to "orientation", "options" to emptyMap<String, Any>()), operations[0])
    val sprite = (((operations[1] as Map<*, *>)["options"] as Map<*, *>)["sprites"] as List<*>).single()
    // fontSize 0.01, maxWidth 1.0 and both flips are written although unset, while other unset
    // text options are left out.
    assertEquals(mapOf("type" to "text", "options" to mapOf(
        "text" to "Hi", "fontIdentifier" to "serif", "lineHeight" to 1.5,
        "color" to mapOf("rgba" to listOf(0f, 0f, 0f, 1f)), "position" to mapOf("x" to 0.5, "y" to 0.25),
        "fontSize" to 0.01, "maxWidth" to 1.0, "flipHorizontally" to false, "flipVertically" to false
    )), sprite)
    // The map holds float colour parts, and once serialised, whole floats print without a
    // fraction, as in [0,0,0,1].
    assertTrue(IMGLYJsonWriter.writerJsonAsString(map).contains("\"rgba\":[0,0,0,1]"))
  }

  @Test
  fun parsesResourceNamesAndUris() {
    // parseUri looks names up through the app context, so the context must be set first.
    IMGLY.setAppContext(RuntimeEnvironment.getApplication())
    // A bare name gets the resource type it exists under, ic_delete as drawable and fallbackring
    // as raw, while a type/name form is used as given.
    assertEquals("android.resource://android/drawable/ic_delete", FileMapper.parseUri("android:ic_delete").toString())
    assertEquals("android.resource://android/raw/fallbackring", FileMapper.parseUri("android:fallbackring").toString())
    assertEquals("android.resource://android/string/ok", FileMapper.parseUri("android:string/ok").toString())
    assertEquals(Uri.parse("file:///sdcard/a.png"), FileMapper.parseUri("file:///sdcard/a.png"))
    // Text that is neither a known resource name nor a full URI falls back to Uri.parse of the
    // text.
    assertEquals(Uri.parse("no_such_name"), FileMapper.parseUri("no_such_name"))
  }

  @Test
  fun readsColorsFromRgbOrRgbaParts() {
    // Reads one colour map through the class reader and returns its packed ARGB int for comparison
    // with Color values.
    fun color(vararg parts: Any) = FileMapper.getReader(PESDKFileSuperColor::class.java)
        .readObjectMap(mapOf("rgba" to parts.toList())).rgba.value

    assertEquals(Color.RED, color(1.0, 0, 0))
    // Integer and double parts mix freely; alpha 0.5 × 255 = 127.5 is expected as 128.
    assertEquals(Color.argb(128, 0, 0, 255), color(0, 0, 1, 0.5))
    // A part out of range becomes a full channel.
    assertEquals(Color.GREEN, color(0, -1.0, 0))
    // A wrong length leaves the colour as it was.
    assertEquals(0, color(1, 1))
  }

  @Test
  fun readsValuesByTheirTargetTypes() {
    val metaReader = FileMapper.getReader(PESDKFileMeta::class.java)
    // Platform "Android" matches the ANDROID constant despite the case, and createdAt is parsed
    // with its zone offset into epoch milliseconds.
    val meta = metaReader.readObjectMap(mapOf("platform" to "Android", "version" to "9.1.0", "createdAt" to "2017-07-18T14:53:25+0000"))
    assertEquals(PESDKFileMeta.Platform.ANDROID, meta.platform)
    assertEquals(1_500_389_605_000L, meta.createdAt.time)
    val createdAt = (metaReader.writeObject(meta) as Map<*, *>)["createdAt"]
    // The written createdAt must read back to the same instant.
    assertEquals(meta.createdAt.time, metaReader.readObjectMap(mapOf("createdAt" to createdAt)).createdAt.time)
    // A platform name with no matching enum constant makes reading throw.
    assertThrows(RuntimeException::class.java) { metaReader.readObjectMap(mapOf("platform" to "ios")) }

    // readFrom also accepts a hand-made map; width 3.9 is cut to 3 and the Long 100 is narrowed to
    // an Int.
    val file = FileMapper.readFrom(mapOf("version" to "3.10.0", "image" to mapOf("width" to 3.9, "height" to 100L)))
    assertEquals("3.10.0", file.version.toString())
    assertEquals(3, file.image.width)
    assertEquals(100, file.image.height)

    val holderReader = FileMapper.getReader(Holder::class.java)
    // Unknown keys are skipped, and "top-left" reaches TOP_LEFT with the dash read as an
    // underscore.
    assertEquals(Corner.TOP_LEFT, holderReader.readObjectMap(mapOf("unknown" to 1, "corner" to "top-left")).corner)
    // Reading a List<String> property is expected to throw.
    assertThrows(RuntimeException::class.java) { holderReader.readObjectMap(mapOf("names" to listOf("a"))) }
  }

  @Test
  fun writesEnumsPrimitiveArraysAndNullFieldsBack() {
    val holderReader = FileMapper.getReader(Holder::class.java)
    val map = holderReader.writeObject(Holder().apply {
      corner = Corner.TOP_LEFT
      sizes = floatArrayOf(1f, 2.5f)
      version = null
    }) as Map<String, Any?>
    // corner goes out as its constant name, sizes as a float list and the null version as an
    // explicit null, while names equals its default and is left out.
    assertEquals(mapOf("corner" to "TOP_LEFT", "sizes" to listOf(1f, 2.5f), "version" to null), map)

    // version is dropped before reading back, and the enum and float array must survive the round
    // trip.
    val read = holderReader.readObjectMap(map - "version")
    assertEquals(Corner.TOP_LEFT, read.corner)
    assertArrayEquals(floatArrayOf(1f, 2.5f), read.sizes, 0f)
  }

  enum class Corner { CENTER, TOP_LEFT }

  /**
   * Test-only bean whose property defaults are what the writer compares against when leaving
   * values out.
   */
  class Holder {
    var corner: Corner = Corner.CENTER
    var names: List<String> = emptyList()
    var sizes: FloatArray = FloatArray(0)
    @JvmField @WriteAsString var version: IMGLYJsonSemVersion? = IMGLYJsonSemVersion(1, 0, 0)
  }
}
