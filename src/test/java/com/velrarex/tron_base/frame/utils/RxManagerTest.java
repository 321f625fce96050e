/*
 * Checks tag routing through RxManager and RxBus. A listener on tag "A" gets posts under that tag
 * from another RxManager or straight from the shared RxBus instance, ignores tag "B", and gets
 * nothing after clear.
 */
package com.velrarex.tron_base.frame.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxManagerTest {

    @Test
    public void postReachesListenersOfItsTagUntilClear() {
        List<Object> got = new ArrayList<>();
        RxManager listener = new RxManager();
        listener.on("A", got::add);
        RxManager sender = new RxManager();

        sender.post("A", "one");
        sender.post("B", "other tag");
        RxBus.getInstance().post("A", "two");
        // Deliveries are queued on the main looper, so it must be idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("one", "two"), got);

        listener.clear();
        sender.post("A", "three");
        shadowOf(Looper.getMainLooper()).idle();
        // Still two, because "three" was posted after clear removed the listener.
        assertEquals(2, got.size());
    }
}
