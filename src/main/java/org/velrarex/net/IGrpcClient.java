package org.velrarex.net;

import org.velrarex.api.WalletGrpc;
import org.velrarex.api.WalletSolidityGrpc;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;

/** The channels to the full node and the solidity node that the settings name ("host:port"). */
public enum IGrpcClient {
  THIS;

  private String fullnode;
  private String solnode;
  private ManagedChannel fullChannel;
  private ManagedChannel solChannel;
  private WalletGrpc.WalletBlockingStub wallet;
  private WalletSolidityGrpc.WalletSolidityBlockingStub walletSol;

  /** (Re)opens both channels from SpAPI's node settings. */
  public synchronized void initGRpc() {
    String full = SpAPI.THIS.getIP();
    if (fullChannel != null) {
      fullChannel.shutdownNow();
    }
    if (solChannel != null) {
      solChannel.shutdownNow();
    }
    fullnode = full;
    solnode = solidityTarget();
    fullChannel = open(fullnode);
    solChannel = open(solnode);
    wallet = fullChannel == null ? null : WalletGrpc.newBlockingStub(fullChannel);
    walletSol = solChannel == null ? null : WalletSolidityGrpc.newBlockingStub(solChannel);
  }

  /** The solidity node setting, or the full node when it is empty. */
  private static String solidityTarget() {
    String sol = SpAPI.THIS.getSolIP();
    return sol == null || sol.isEmpty() ? SpAPI.THIS.getIP() : sol;
  }

  private static ManagedChannel open(String target) {
    return target == null || target.isEmpty() ? null
        : OkHttpChannelBuilder.forTarget(target).usePlaintext().build();
  }

  public String getCurrentFullnode() {
    return fullnode;
  }

  public String getCurrentSol() {
    return solnode;
  }

  /** The full node's stub; opened again when the settings have changed. */
  synchronized WalletGrpc.WalletBlockingStub wallet() {
    if (wallet == null || !SpAPI.THIS.getIP().equals(fullnode)) {
      initGRpc();
    }
    if (wallet == null) {
      throw new IllegalStateException("no full node set");
    }
    return wallet;
  }

  synchronized WalletSolidityGrpc.WalletSolidityBlockingStub walletSol() {
    if (walletSol == null || !solidityTarget().equals(solnode)) {
      initGRpc();
    }
    if (walletSol == null) {
      throw new IllegalStateException("no solidity node set");
    }
    return walletSol;
  }
}
