package com.velrarex.wallet.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordInputUtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private void fail(int times) {
        for (int i = 0; i < times; i++) PasswordInputUtils.updatePwdInput(ctx, "w1", 7);
    }

    @Test
    public void locksAfterTheLimitForThatWalletAndTypeOnly() {
        fail(PasswordInputUtils.MAX_ERRORS - 1);
        assertTrue(PasswordInputUtils.canPwdInput(ctx, "w1", 7));
        fail(1);
        assertFalse(PasswordInputUtils.canPwdInput(ctx, "w1", 7));
        assertTrue(PasswordInputUtils.canPwdInput(ctx, "w2", 7));
        assertTrue(PasswordInputUtils.canPwdInput(ctx, "w1", 9));
    }

    @Test
    public void rightPasswordClearsTheCount() {
        fail(PasswordInputUtils.MAX_ERRORS - 1);
        PasswordInputUtils.updateSuccessPwd(ctx, "w1", 7);
        fail(PasswordInputUtils.MAX_ERRORS - 1);
        assertTrue(PasswordInputUtils.canPwdInput(ctx, "w1", 7));
    }

    @Test
    public void unlocksWhenTheLockTimeHasPassed() {
        fail(PasswordInputUtils.MAX_ERRORS);
        ctx.getSharedPreferences("password_input", Context.MODE_PRIVATE).edit()
                .putLong("w1_7_time", System.currentTimeMillis() - PasswordInputUtils.LOCK_MILLIS).commit();
        assertTrue(PasswordInputUtils.canPwdInput(ctx, "w1", 7));
        fail(1);
        assertTrue("a fresh count after the unlock", PasswordInputUtils.canPwdInput(ctx, "w1", 7));
    }
}
