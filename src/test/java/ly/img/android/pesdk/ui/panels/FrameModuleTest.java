/*
 * Robolectric tests of the frame module's registration and of its UI config model. The first test
 * builds a StateHandler and checks that both frame panels are registered in UiState under their
 * tool ids with title resources. The second fills UiConfigFrame's frame list through three setter
 * forms, checks the option ids and the layout of the quick options, and round-trips the config
 * through a Parcel.
 */
package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.FrameConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.frame.R;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.item.FrameItem;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;

@RunWith(RobolectricTestRunner.class)
public class FrameModuleTest {

    /**
     * Each frame differs only by the id given to its FrameConfig, so equality between items here
     * depends on that id.
     */
    private static FrameItem frame(String id) {
        return new FrameItem(new FrameConfig(id, 0.1f, false), R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_replace));
    }

    @Test
    public void stateHandlerRegistersBothPanelsWithTitles() {
        // The handler itself is discarded. The assertions read UiState's static lookups, which
        // constructing the handler must have filled.
        new StateHandler();
        assertSame(FrameOptionToolPanel.class, UiState.getPanelData("imgly_tool_frame").getPanelClass());
        assertEquals(R.string.pesdk_frame_title_options, UiState.getTitleData("imgly_tool_frame").getTitle());
        assertSame(FrameToolPanel.class, UiState.getPanelData("imgly_tool_frame_replacement").getPanelClass());
        assertEquals(R.string.pesdk_frame_title_name, UiState.getTitleData("imgly_tool_frame_replacement").getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void configureFramesAndOptionsAndParcelIt() {
        UiConfigFrame config = new UiConfigFrame();
        FrameItem a = frame("a"), b = frame("b"), c = frame("c");
        // The varargs form sets the list to exactly these items.
        config.setFrameList(a, b);
        assertEquals(Arrays.asList(a, b), config.getFrameList());
        // A second call replaces the contents rather than appending to them: only c remains.
        config.setFrameList(Arrays.asList(c));
        assertEquals(Arrays.asList(c), config.getFrameList());
        // Several lists are joined in order, giving a, b, c.
        config.setFrameList(Arrays.asList(a), Arrays.asList(b, c));
        assertEquals(Arrays.asList(a, b, c), config.getFrameList());

        List<Integer> optionIds = new ArrayList<>();
        for (OptionItem option : config.getOptionList()) {
            optionIds.add(option.getId());
        }
        // The expected ids come in the order getOptionList returns them, which is not numeric
        // order.
        assertEquals(Arrays.asList(5, 3, 4), optionIds);
        List<OptionItem> quick = config.getQuickOptionsList();
        assertEquals(3, quick.size());
        // The quick row is a toggle option with id 0 placed between two space fillers.
        assertTrue(quick.get(0) instanceof SpaceFillItem && quick.get(2) instanceof SpaceFillItem);
        assertEquals(0, ((ToggleOption) quick.get(1)).getId());

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // The read position is rewound to the start; otherwise createFromParcel would begin
        // reading after the written data.
        parcel.setDataPosition(0);
        UiConfigFrame copy = UiConfigFrame.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy is a separate object, yet it equals the source and keeps the frame order a, b,
        // c.
        assertNotSame(config, copy);
        assertEquals(config, copy);
        assertEquals(Arrays.asList(a, b, c), copy.getFrameList());
    }
}
