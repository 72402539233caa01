/*
 * Runs under Robolectric as a JUnit test that fills a SettingsList with an image, a crop, a filter
 * and two layers, writes it as JSON and prints the text. The same JSON is then parsed, mapped back
 * into the file model, and the type of each operation read back is printed. Nothing is asserted,
 * so the test fails only if a step throws. The order matters: the application context is set
 * first, then the settings are built, then the JSON is written, then it is read.
 */
package example

import android.graphics.RectF
import java.io.File
import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.serializer._3.IMGLYFileWriter
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonReader
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The editor's part: settings for the small image beside this file are written as a document,
 * which is printed and read back.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

  /**
   * The test has no assertions, so any exception from loading, writing or reading is what makes it
   * fail.
   */
  @Test
  fun run() {
    // Robolectric supplies the application under test, and it is set here before any editor class
    // is touched.
    IMGLY.setAppContext(RuntimeEnvironment.getApplication())
    // The path is relative to the working directory of the test run, and readBytes throws if the
    // file is missing; the same source is reused for the sticker below.
    val image = ImageSource(File("example/sample.png").readBytes())

    // Each settings object is looked up in the list by its class, so the assignments below change
    // the list's own instances.
    val settingsList = SettingsList()
    settingsList[LoadState::class].imageSource = image
    // RectF takes left, top, right, bottom, so this is a 3 by 3 square from x 1 to 4 and y 0 to 3.
    settingsList[TransformSettings::class].cropRect = RectF(1f, 0f, 4f, 3f)
    settingsList[FilterSettings::class].filter = FilterSettings.FilterAsset("sepia")
    // The layers are added in this order: the text first, then the sticker.
    settingsList[LayerListSettings::class].layerSettingsList.apply {
      add(TextLayerSettings(TextLayerSettings.TextConfig("Hello", TextLayerSettings.Font("sans_serif"))))
      // The sticker uses the same image source as the loaded image and is flagged as temporary.
      add(ImageStickerLayerSettings(ImageStickerAsset("my_sticker", image, isTemporary = true)))
    }

    // The writer serializes the whole settings list in one call and returns the JSON text.
    val json = IMGLYFileWriter(settingsList).writeJsonAsString()
    println(json)

    // The JSON is parsed into a generic structure first, and FileMapper then turns that structure
    // into typed file objects.
    val file = FileMapper.readFrom(IMGLYJsonReader.readJson(json))
    // joinToString uses ", " as its separator, so a filter followed by a sprite prints as "filter,
    // sprite".
    println("Operations read back: " + file.operations.joinToString { it.type })
  }
}
