/*
 * Fills a TagFlowLayout from a disease adapter and checks how taps and data changes affect
 * selection. Each tap reaches the click listener with its position. A tag is selected on the first
 * tap and unselected on a second tap of the same tag. A selected tag's inner view carries the
 * checked drawable state. A data-change notification rebuilds the tags and drops the whole
 * selection.
 */
package com.common.ui.view.tagflow;

import android.app.Activity;
import android.view.View;

import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.dordedor.jyw91.mem.ui.adapter.QuickAskDiseaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// a plain Application: these widgets need nothing from the app's start-up
@Config(application = android.app.Application.class)
public class TagFlowLayoutTest {

    @Test
    public void tapsToggleSelectionAndDataChangeClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DiseaseBean> diseases = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Four diseases, with ids 0 to 3 and names "disease 0" to "disease 3", give four child
            // tags.
            diseases.add(new DiseaseBean((long) i, (long) (100 + i), "disease " + i, "", "", 0L, ""));
        }
        QuickAskDiseaseAdapter adapter = new QuickAskDiseaseAdapter(activity, diseases);
        TagFlowLayout layout = new TagFlowLayout(activity);
        layout.setAdapter(adapter);
        final List<Integer> tapped = new ArrayList<>();
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tapped.add(position);
                return true;
            }
        });
        assertEquals(4, layout.getChildCount());

        layout.getChildAt(2).performClick();
        layout.getChildAt(0).performClick();
        layout.getChildAt(3).performClick();
        layout.getChildAt(3).performClick();
        // The listener sees every tap, including both taps on tag 3, because it records before the
        // layout changes the selection.
        assertEquals(Arrays.asList(2, 0, 3, 3), tapped);
        // Tag 3 was tapped twice, so it ends unselected, and only 0 and 2 remain. They come back
        // in ascending order, not in tap order, because tag 2 was tapped before tag 0.
        assertEquals(Arrays.asList(0, 2), new ArrayList<>(layout.getSelectedList()));
        // the tag's own view shows the checked state
        assertTrue(contains(layout.getChildAt(0)));
        // Tag 3 was selected and then cleared, so its view must have lost the checked state again.
        assertFalse(contains(layout.getChildAt(3)));

        // After removing one disease and notifying, the layout must hold three tags. The old
        // selection is cleared instead of being moved to new positions.
        diseases.remove(0);
        adapter.notifyDataChanged();
        assertEquals(3, layout.getChildCount());
        assertTrue(layout.getSelectedList().isEmpty());
    }

    /**
     * Reports whether the tag's first child currently has android.R.attr.state_checked in its
     * drawable state. That child is the view that shows the tag's checked look, and the tag itself
     * is a ViewGroup wrapping it.
     */
    private static boolean contains(View tag) {
        for (int state : ((android.view.ViewGroup) tag).getChildAt(0).getDrawableState()) {
            if (state == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }
}
