package com.velrarex.wallet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFilterMinMaxTest {
    private final InputFilterMinMax filter = new InputFilterMinMax(0d, 100);

    private CharSequence type(String before, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannableStringBuilder(before), before.length(), before.length());
    }

    @Test
    public void keepsValuesInRangeAndRefusesOthers() {
        assertNull(type("9", "9"));
        assertNull(type("10", "0"));
        assertNull(type("", "."));
        assertEquals("", type("10", "1"));
        assertEquals("", type("", "a"));
    }
}
