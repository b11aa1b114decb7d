package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.config.FrameConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp

/**
 * The frame of the image: which one, its width relative to the image and its opacity.
 */
class FrameSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

    var frameConfig by ValueImp(FrameConfig("imgly_frame_none", -1f, false), FrameConfig::class.java,
            RevertStrategy.PRIMITIVE, true, arrayOf("FrameSettings.FRAME_CONFIG"), null, null, null, null, null)

    var frameScale by ValueImp(0.1f, Float::class.java,
            RevertStrategy.PRIMITIVE, true, arrayOf("FrameSettings.FRAME_SCALE"), null, null, null, null, null)

    var frameOpacity by ValueImp(1f, Float::class.java,
            RevertStrategy.PRIMITIVE, true, arrayOf("FrameSettings.FRAME_OPACITY"), null, null, null, null, null)

    /**
     * While the frame is edited it is the selected layer.
     */
    var inEditMode = false
        set(value) {
            field = value
            stateHandler.getSettingsModel(LayerListSettings::class.java).selected = if (value) this else null
        }

    /**
     * Moves this frame to the top of the layer list.
     */
    fun bringToFront() = stateHandler.getSettingsModel(LayerListSettings::class.java).bringLayerToFront(this)
}
