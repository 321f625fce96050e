/*
 * Checks how ErrorEdiTextLayout shows its error lines and swaps its background between a normal
 * and an error drawable. The layout is built in code with one EditText added before
 * onFinishInflate. The test then reads the error TextViews at child positions 1 and 2, and frame()
 * identifies the current background by the resource id it was created from.
 */
package com.velrarex.wallet.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.wallet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorEdiTextLayoutTest {

    private ErrorEdiTextLayout layout;
    private TextView error1, error3;

    @Before
    public void inflate() {
        layout = new ErrorEdiTextLayout(RuntimeEnvironment.getApplication());
        layout.addView(new EditText(layout.getContext()));
        // onFinishInflate is called by hand because nothing is inflated from XML; only after it do
        // children 1 and 2 exist, with the EditText at index 0.
        layout.onFinishInflate();
        error1 = (TextView) layout.getChildAt(1);
        error3 = (TextView) layout.getChildAt(2);
    }

    private int frame() {
        // Robolectric records the resource each Drawable was created from, which lets the test
        // tell bg_eet_normal from bg_eet_error without comparing pixels.
        return shadowOf(layout.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachErrorShowsItsTextAndFramesTheFieldUntilAllAreHidden() {
        assertEquals(View.GONE, error1.getVisibility());
        assertEquals(R.drawable.bg_eet_normal, frame());

        layout.showError();
        layout.setTextError("Wallet name already exists");
        assertEquals(View.VISIBLE, error1.getVisibility());
        assertEquals("Wallet name already exists", error1.getText().toString());
        assertEquals(R.drawable.bg_eet_error, frame());

        layout.setTextError3("Invalid address");
        layout.showError3();
        // Hiding the first error while the third is still shown must keep the error frame; the
        // frame returns to normal only once hideError3 leaves no error visible.
        layout.hideError();
        assertEquals(View.GONE, error1.getVisibility());
        assertEquals(View.VISIBLE, error3.getVisibility());
        assertEquals("Invalid address", error3.getText().toString());
        assertEquals(R.drawable.bg_eet_error, frame());

        layout.hideError3();
        assertEquals(View.GONE, error3.getVisibility());
        assertEquals(R.drawable.bg_eet_normal, frame());
    }

    @Test
    public void showError2MarksTheFieldWithoutTextAndHideErrorClearsIt() {
        // showError2 shows neither text view, only the error frame, and hideError alone is enough
        // to clear that frame.
        layout.showError2();
        assertEquals(View.GONE, error1.getVisibility());
        assertEquals(View.GONE, error3.getVisibility());
        assertEquals(R.drawable.bg_eet_error, frame());

        layout.hideError();
        assertEquals(R.drawable.bg_eet_normal, frame());
    }
}
