/*
 * Checks that a ValueCallback keeps one thumb of a SliderView and a variable in step, in both
 * directions. The last constructor argument picks the thumb: with 1 it drives `value`, and with 0
 * it drives `secondaryValue`. Values written back are rounded to whole numbers. Moving the thumb
 * that is not bound never reaches the listener.
 */
package app.tasks;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import lantevik.allinone.video.HostRunner;
import widget.SliderView;

@RunWith(HostRunner.class)
public class ValueCallbackTest {
    private final SliderView slider = new SliderView(RuntimeEnvironment.getApplication());
    private final List<Long> written = new ArrayList<>();

    @Test
    public void mainThumbFollowsTheVariableAndWritesItBack() {
        ValueCallback binding = new ValueCallback(slider, new VariableBinder(), null, 1);
        binding.setChangeListener(written::add);
        binding.onValueChanged(7L);
        assertEquals(7f, slider.value, 0f);
        written.clear();
        // Dragging the bound thumb to 3.6 is written back as 4. The secondary move on the next
        // line must add nothing, so the list holds that single entry.
        slider.setValue(3.6f, false, false);
        slider.setSecondaryValue(2f, false, false);
        assertEquals(List.of(4L), written);
        // A null variable puts the main thumb back at 0 rather than clearing it.
        binding.onValueChanged(null);
        assertEquals(0f, slider.value, 0f);
    }

    @Test
    public void secondaryThumbFollowsTheVariableAndWritesItBack() {
        ValueCallback binding = new ValueCallback(slider, new VariableBinder(), null, 0);
        binding.setChangeListener(written::add);
        binding.onValueChanged(5L);
        assertEquals(5f, slider.secondaryValue, 0f);
        written.clear();
        slider.setSecondaryValue(2.4f, false, false);
        slider.setValue(9f, false, false);
        // For the secondary thumb, null clears the value instead of zeroing it. The expected list
        // holds 2 from the 2.4 drag and a 0 that follows this null update. The main thumb's move
        // to 9 adds nothing.
        binding.onValueChanged(null);
        assertNull(slider.secondaryValue);
        assertEquals(List.of(2L, 0L), written);
    }
}
