package com.velrarex.wallet.business.tabassets.transfer.parambuilder.bean;

import android.os.Bundle;

import java.util.HashMap;

public class VoteParam extends BaseParam {
  public VoteParam(Bundle data) {
    super(data);
  }

  /** Witness address to its name. */
  @SuppressWarnings("unchecked")
  public HashMap<String, String> getNameVotes() {
    return (HashMap<String, String>) data.getSerializable("nameVotes");
  }

  /** Witness address to the vote count, in the order they were chosen. */
  @SuppressWarnings("unchecked")
  public HashMap<String, String> getVotes() {
    return (HashMap<String, String>) data.getSerializable("votes");
  }
}
