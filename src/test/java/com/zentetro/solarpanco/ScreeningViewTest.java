/*
 * Builds a MyAdvancedScreeningView from a hand-made attribute set on a bare activity, then reads
 * its child views to check that the title, the three option buttons and the content hint come from
 * those attributes.
 */
package com.zentetro.solarpanco;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.zentetro.solarpanco.custom.MyAdvancedScreeningView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ScreeningViewTest extends AppTestBase {

    /** The title, the three options and the hint come from the view's XML attributes. */
    @Test
    public void screeningViewShowsItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The option attributes are given as string resource references, so the view resolves
        // them; the title and hint are literal text.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.screeningTitle, "Converter")
                .addAttribute(R.attr.screeningHint, "Type a serial number")
                .addAttribute(R.attr.screeningOption, "@string/sorting_a3")
                .addAttribute(R.attr.screeningOption2, "@string/sorting_a1")
                .addAttribute(R.attr.screeningOption3, "@string/sorting_a2")
                .build();
        // The view is built directly with the attribute set, with no layout inflation, so only
        // these five attributes are set.
        MyAdvancedScreeningView view = new MyAdvancedScreeningView(activity, attrs);

        assertEquals("Converter", text(view, R.id.title));
        // The resources go in as a3, a1, a2 and must come out in that order on button_1 to
        // button_3, which ties each button to its attribute rather than to resource order.
        assertEquals(Arrays.asList(activity.getString(R.string.sorting_a3), activity.getString(R.string.sorting_a1),
                activity.getString(R.string.sorting_a2)),
                Arrays.asList(text(view, R.id.button_1), text(view, R.id.button_2), text(view, R.id.button_3)));
        assertEquals("Type a serial number", ((EditText) view.findViewById(R.id.content)).getHint().toString());
    }

    /**
     * Assumes the id names a TextView inside the view; any other view type fails the cast.
     */
    private static String text(MyAdvancedScreeningView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
