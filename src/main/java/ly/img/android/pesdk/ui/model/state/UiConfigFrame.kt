package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp
import ly.img.android.pesdk.ui.frame.R
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.ui.panels.item.FrameOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * The class contains all configuration related to the frame UI.
 */
open class UiConfigFrame : ImglySettings {
    /**
     * Returns the data source list which contains all [FrameItem]s the user
     * can choose from.
     *
     */
    private val frameListValue by ValueImp(DataSourceIdItemList<FrameItem>(),
            DataSourceIdItemList::class.java,
            RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * The options of the frame tool: replace, width and opacity.
     */
    var optionList by ValueImp(
            DataSourceArrayList<OptionItem>().apply {
                // Option ids: 5 = replace, 3 = width, 4 = opacity
                add(FrameOption(5, R.string.pesdk_frame_button_replace, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_replace)))
                add(FrameOption(3, R.string.pesdk_frame_button_width, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_align_resize)))
                add(FrameOption(4, R.string.pesdk_frame_button_opacity, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_opacity)))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * The quick options of the frame tool: a bring-to-front toggle between two space fillers.
     */
    var quickOptionsList by ValueImp(
            DataSourceArrayList<OptionItem>().apply {
                // The same filler on both sides keeps the toggle between two equal spacers.
                add(SpaceFillItem(1))

                add(ToggleOption(FrameOptionToolPanel.OPTION_TO_FRONT, R.string.pesdk_frame_button_bringToFront, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_to_front)))

                add(SpaceFillItem(1))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

    /**
     * Returns the data source list which contains all [FrameItem]s the user
     * can choose from.
     *
     */
    val frameList: DataSourceIdItemList<FrameItem>
        get() = frameListValue

    /**
     * Sets the given [FrameItem]s as data source of the frame list.
     *
     * @param frameList Adds the given item to the frame item list
     * @see frameList
     */
    fun setFrameList(vararg frameList: FrameItem) {
        // Spreads the varargs into a single list, so this replaces the whole contents just like
        // the List overload.
        this.frameList.set(listOf(*frameList))
    }

    /**
     * Joins the given lists into the frame list in argument order. With no arguments the list ends
     * up empty.
     */
    fun setFrameList(vararg frameLists: List<FrameItem>) {
        // Clearing first makes this a replacement of the whole list rather than an append.
        frameList.clear()
        frameLists.forEach {
            frameList.addAll(it)
        }
    }

    /**
     * Sets the given [FrameItem]s as data source of the frame list.
     *
     * @param frameList Changes the list of frame items to the given list
     * @see frameList
     */
    fun setFrameList(frameList: List<FrameItem>) {
        this.frameList.set(frameList)
    }

    /**
     * Always reports no changes, whatever the stored lists hold.
     */
    override fun hasChanges() = false

    override fun clone(): Any = super.clone()

    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    companion object {
        // Android looks up a Parcelable creator by the static field named CREATOR, so nothing here
        // references it directly. @JvmField exposes it as that static field.
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFrame> = object : Parcelable.Creator<UiConfigFrame> {
            override fun createFromParcel(source: Parcel) = UiConfigFrame(source)
            // The slots stay null until the caller fills them.
            override fun newArray(size: Int) = arrayOfNulls<UiConfigFrame>(size)
        }
    }
}
