/*
 * Checks under Robolectric the lifecycle that BaseActivity gives its subclasses. A bare Model, a
 * Presenter that records whether its view and model were already attached when onStart ran, and a
 * Screen that sets a layout and header and copies that flag in processData are wired together by
 * BaseActivity itself. The one test builds the activity through setup and then checks the
 * presenter's links, that processData ran after the presenter started, what the header and layout
 * show, and that the header's left area reaches onLeftButtonClick.
 */
package com.velrarex.tron_base.frame.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velrarex.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Model implements BaseModel {
    }

    public static class Presenter extends BasePresenter<Model, BaseView> {
        boolean started;

        @Override
        protected void onStart() {
            // True only if both references were set before onStart ran, so the flag records call
            // order.
            started = mView != null && mModel != null;
        }
    }

    public static class Screen extends BaseActivity<Presenter, Model> {
        boolean processed;
        boolean leftClicked;

        @Override
        protected void setLayout() {
            setView(R.layout.base_toast, 3);
            setHeaderBar("Title");
        }

        @Override
        protected void processData() {
            // Reading the flag here fails the test if the presenter starts after processData.
            processed = mPresenter.started;
            dismissLoadingPage();
        }

        @Override
        protected void onLeftButtonClick() {
            leftClicked = true;
        }
    }

    @Test
    public void presenterAndModelAreBuiltJoinedAndStartedBeforeProcessData() {
        // setup drives create, start, resume and visible, so every hook has run before the
        // assertions.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertSame(screen, screen.mPresenter.mView);
        assertSame(screen.mModel, screen.mPresenter.mModel);
        assertTrue(screen.processed);
        assertEquals("Title", screen.getHeaderHolder().tvCommonTitle.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_base_toast).getVisibility());
        screen.getHeaderHolder().llCommonLeft.performClick();
        assertTrue(screen.leftClicked);
    }
}
