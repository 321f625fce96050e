package org.velrarex.net.rb;

import com.velrarex.tron_base.frame.utils.RxBus;

/** Node-side events on the app's bus. */
public enum RbUtil {
  THIS;

  /** "address:syncedBlock:headBlock" of a shielded wallet's scan. */
  public static final String SYNC_BLOCK = "RB_SYNC_BLOCK";
  public static final String UPDATE_SHIELD_ACCOUNTS = "RB_UPDATE_SHIELD_ACCOUNTS";

  public void sendSyncBlock(String addressBlocks) {
    RxBus.getInstance().post(SYNC_BLOCK, addressBlocks);
  }

  public void sendUpdateShieldAccounts() {
    RxBus.getInstance().post(UPDATE_SHIELD_ACCOUNTS, "");
  }
}
