/*
 * Ties the create-wallet screen together: the view exposes field values and error toggles, the
 * presenter runs creat when create is tapped, and the model persists the wallet.
 */
package com.velrarex.wallet.business.creat.creatwallet;

import com.velrarex.tron_base.frame.base.BaseModel;
import com.velrarex.tron_base.frame.base.BasePresenter;
import com.velrarex.tron_base.frame.base.BaseView;

public interface CreatTrxContract {

    interface View extends BaseView {
        String getName();

        String getPassword();

        String getConfirmPassword();

        void showErrorName(boolean isShow, String content);

        void showPassword(boolean isShow);

        void showConfirmPassword(boolean isShow);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        protected void onStart() {
        }

        /**
         * Called by the view on each create tap. Implementations read inputs through mView and
         * persist through mModel.
         */
        abstract void creat();
    }

    interface Model extends BaseModel {

        /** True when the wallet was stored and selected. */
        boolean saveWallet(String name, String password);

    }
}
