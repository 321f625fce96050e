package chain;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

import org.velrarex.api.GrpcAPI;
import org.velrarex.api.WalletGrpc;
import org.velrarex.api.WalletSolidityGrpc;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.protos.Protocol.Transaction.Contract.ContractType;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.Supplier;

import io.grpc.Server;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

/** The node: the Wallet and WalletSolidity rpcs over the ledger, on 127.0.0.1. */
public class Node {

    private final Ledger ledger;
    private final Server server;

    Node(Ledger ledger, int port) throws IOException {
        this.ledger = ledger;
        server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", port))
                .addService(ShieldNode.withShieldedRpcs(new Full().bindService(), ledger.shield)).addService(new Solidity()).build().start();
    }

    public int port() {
        return server.getPort();
    }

    private static <T> void answer(StreamObserver<T> out, Supplier<T> answer) {
        T value;
        try {
            value = answer.get();
        } catch (RuntimeException e) {
            out.onError(Status.INTERNAL.withDescription(String.valueOf(e)).asRuntimeException());
            return;
        }
        out.onNext(value);
        out.onCompleted();
    }

    private static String b58(ByteString address) {
        return Ledger.b58(address);
    }

    private GrpcAPI.TransactionExtention build(ContractType type, Message contract) {
        GrpcAPI.TransactionExtention.Builder ext = GrpcAPI.TransactionExtention.newBuilder();
        try {
            Protocol.Transaction tx = ledger.build(type, contract);
            ext.setTransaction(tx).setTxid(ByteString.copyFrom(org.web3j.crypto.Hash.sha256(tx.getRawData().toByteArray())))
                    .setResult(GrpcAPI.Return.newBuilder().setResult(true));
        } catch (Ledger.Refused e) {
            ext.setResult(GrpcAPI.Return.newBuilder().setResult(false).setCode(e.code)
                    .setMessage(ByteString.copyFromUtf8(String.valueOf(e.getMessage()))));
        }
        return ext.build();
    }

    Protocol.Account account(ByteString address) {
        synchronized (ledger) {
            Ledger.Account a = ledger.account(b58(address));
            if (a == null) {
                return Protocol.Account.getDefaultInstance();
            }
            ledger.usage(a);
            Protocol.Account.Builder b = Protocol.Account.newBuilder().setAddress(address).setBalance(a.balance)
                    .setAccountName(ByteString.copyFromUtf8(a.name == null ? "" : a.name)).setCreateTime(a.createTime)
                    .setAllowance(a.allowance).setLatestWithdrawTime(a.latestWithdrawTime).putAllAssetV2(a.assets)
                    .setDelegatedFrozenBalanceForBandwidth(a.delegatedNetOut).setAcquiredDelegatedFrozenBalanceForBandwidth(a.acquiredNet)
                    .setNetUsage(a.netUsed).setFreeNetUsage(a.freeNetUsed)
                    .setOwnerPermission(ledger.owner(a)).addAllActivePermission(ledger.actives(a))
                    .setAccountResource(Protocol.Account.AccountResource.newBuilder().setEnergyUsage(a.energyUsed)
                            .setFrozenBalanceForEnergy(Protocol.Account.Frozen.newBuilder().setFrozenBalance(a.frozenEnergy)
                                    .setExpireTime(a.frozenEnergyExpire))
                            .setDelegatedFrozenBalanceForEnergy(a.delegatedEnergyOut)
                            .setAcquiredDelegatedFrozenBalanceForEnergy(a.acquiredEnergy));
            if (a.frozenNet > 0) {
                b.addFrozen(Protocol.Account.Frozen.newBuilder().setFrozenBalance(a.frozenNet).setExpireTime(a.frozenNetExpire));
            }
            for (Map.Entry<String, Long> v : a.votes.entrySet()) {
                b.addVotes(Protocol.Vote.newBuilder().setVoteAddress(Ledger.bs(v.getKey())).setVoteCount(v.getValue()));
            }
            return b.build();
        }
    }

    private Protocol.Block block(Ledger.Block blk) {
        // The block header carries only the number, timestamp and parent hash, so a client gets no
        // witness address, witness signature, transaction trie root or block id here, all of which
        // a real node's block header includes.
        Protocol.Block.Builder b = Protocol.Block.newBuilder().setBlockHeader(Protocol.BlockHeader.newBuilder()
                .setRawData(Protocol.BlockHeader.raw.newBuilder().setNumber(blk.number).setTimestamp(blk.timestamp)
                        .setParentHash(ByteString.copyFrom(blk.parent))));
        for (Ledger.Tx t : blk.txs) {
            b.addTransactions(t.transaction);
        }
        return b.build();
    }

    private Protocol.TransactionInfo info(ByteString id) {
        Ledger.Tx t = ledger.transaction(Numeric.toHexStringNoPrefix(id.toByteArray()));
        if (t == null) {
            return Protocol.TransactionInfo.getDefaultInstance();
        }
        // The info holds only the id, fee, block number and block time, and never a receipt or
        // logs; a real node also reports resource usage and the execution outcome.
        Protocol.TransactionInfo.Builder b = Protocol.TransactionInfo.newBuilder().setId(id).setFee(t.fee)
                .setBlockNumber(t.block).setBlockTimeStamp(t.timestamp);
        if (ContractType.TriggerSmartContract.name().equals(t.type)) {
            // Every TriggerSmartContract record gets one 32-byte word of value 1 as its contract
            // result, and its contract address comes from the record's token field, whatever the
            // call did; a real node returns the data the execution actually returned.
            b.setContractAddress(Ledger.bs(t.token)).addContractResult(word(BigInteger.ONE));
        }
        return b.build();
    }

    private static ByteString word(BigInteger v) {
        return ByteString.copyFrom(Numeric.toBytesPadded(v, 32));
    }

    private Protocol.Transaction transaction(ByteString id) {
        Ledger.Tx t = ledger.transaction(Numeric.toHexStringNoPrefix(id.toByteArray()));
        return t == null ? Protocol.Transaction.getDefaultInstance() : t.transaction;
    }

    class Full extends WalletGrpc.WalletImplBase {
        @Override
        public void getAccount(Protocol.Account req, StreamObserver<Protocol.Account> out) {
            answer(out, () -> account(req.getAddress()));
        }

        @Override
        public void getAccountResource(Protocol.Account req, StreamObserver<GrpcAPI.AccountResourceMessage> out) {
            answer(out, () -> {
                synchronized (ledger) {
                    Ledger.Account a = ledger.account(b58(req.getAddress()));
                    GrpcAPI.AccountResourceMessage.Builder b = GrpcAPI.AccountResourceMessage.newBuilder()
                            .setTotalNetLimit(ledger.param("getTotalNetLimit")).setTotalNetWeight(ledger.totalNetWeight())
                            .setTotalEnergyLimit(ledger.param("getTotalEnergyLimit")).setTotalEnergyWeight(ledger.totalEnergyWeight());
                    if (a != null) {
                        ledger.usage(a);
                        b.setFreeNetLimit(ledger.param("getFreeNetLimit")).setFreeNetUsed(a.freeNetUsed)
                                .setNetLimit(ledger.netLimit(a)).setNetUsed(a.netUsed)
                                .setEnergyLimit(ledger.energyLimit(a)).setEnergyUsed(a.energyUsed);
                    }
                    return b.build();
                }
            });
        }

        @Override
        public void broadcastTransaction(Protocol.Transaction req, StreamObserver<GrpcAPI.Return> out) {
            answer(out, () -> {
                try {
                    ledger.broadcast(req);
                    return GrpcAPI.Return.newBuilder().setResult(true).build();
                } catch (Ledger.Refused e) {
                    return GrpcAPI.Return.newBuilder().setResult(false).setCode(e.code)
                            .setMessage(ByteString.copyFromUtf8(String.valueOf(e.getMessage()))).build();
                }
            });
        }

        @Override
        public void createTransaction(Contract.TransferContract req, StreamObserver<Protocol.Transaction> out) {
            answer(out, () -> build(ContractType.TransferContract, req).getTransaction());
        }

        @Override
        public void createTransaction2(Contract.TransferContract req, StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> build(ContractType.TransferContract, req));
        }

        @Override
        public void transferAsset2(Contract.TransferAssetContract req, StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> build(ContractType.TransferAssetContract, req));
        }

        @Override
        public void triggerContract(Contract.TriggerSmartContract req, StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> {
                GrpcAPI.TransactionExtention ext = build(ContractType.TriggerSmartContract, req);
                byte[] data = req.getData().toByteArray();
                // A constant result is filled in only for a balanceOf selector, and it is read
                // from the ledger's stored token balance without running any contract code; any
                // other selector gets no constant result, unlike a real node, which executes the
                // call to produce one.
                if (ext.getResult().getResult() && data.length >= 36
                        && Numeric.toHexStringNoPrefix(java.util.Arrays.copyOf(data, 4)).equals(Ledger.BALANCE_OF)) {
                    byte[] who = new byte[21];
                    who[0] = 0x41;
                    System.arraycopy(data, 16, who, 1, 20);
                    BigInteger balance = ledger.trc20Balance(b58(req.getContractAddress()), b58(ByteString.copyFrom(who)));
                    return ext.toBuilder().addConstantResult(word(balance)).build();
                }
                return ext;
            });
        }

        @Override
        public void freezeBalance2(Contract.FreezeBalanceContract req, StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> build(ContractType.FreezeBalanceContract, req));
        }

        @Override
        public void unfreezeBalance2(Contract.UnfreezeBalanceContract req, StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> build(ContractType.UnfreezeBalanceContract, req));
        }

        @Override
        public void voteWitnessAccount2(Contract.VoteWitnessContract req, StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> build(ContractType.VoteWitnessContract, req));
        }

        @Override
        public void withdrawBalance2(Contract.WithdrawBalanceContract req, StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> build(ContractType.WithdrawBalanceContract, req));
        }

        @Override
        public void accountPermissionUpdate(Contract.AccountPermissionUpdateContract req, StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> build(ContractType.AccountPermissionUpdateContract, req));
        }

        @Override
        public void getRewardInfo(GrpcAPI.BytesMessage req, StreamObserver<GrpcAPI.NumberMessage> out) {
            answer(out, () -> {
                Ledger.Account a = ledger.account(b58(req.getValue()));
                return GrpcAPI.NumberMessage.newBuilder().setNum(a == null ? 0 : a.allowance).build();
            });
        }

        @Override
        public void getDelegatedResourceAccountIndex(GrpcAPI.BytesMessage req, StreamObserver<Protocol.DelegatedResourceAccountIndex> out) {
            answer(out, () -> {
                synchronized (ledger) {
                    String me = b58(req.getValue());
                    Protocol.DelegatedResourceAccountIndex.Builder b = Protocol.DelegatedResourceAccountIndex.newBuilder().setAccount(req.getValue());
                    for (Ledger.Delegation d : ledger.delegations) {
                        if (d.from.equals(me)) {
                            b.addToAccounts(Ledger.bs(d.to));
                        } else if (d.to.equals(me)) {
                            b.addFromAccounts(Ledger.bs(d.from));
                        }
                    }
                    return b.build();
                }
            });
        }

        @Override
        public void getDelegatedResource(GrpcAPI.DelegatedResourceMessage req, StreamObserver<GrpcAPI.DelegatedResourceList> out) {
            answer(out, () -> {
                Ledger.Delegation d = ledger.delegation(b58(req.getFromAddress()), b58(req.getToAddress()));
                GrpcAPI.DelegatedResourceList.Builder b = GrpcAPI.DelegatedResourceList.newBuilder();
                if (d != null) {
                    b.addDelegatedResource(Protocol.DelegatedResource.newBuilder().setFrom(req.getFromAddress()).setTo(req.getToAddress())
                            .setFrozenBalanceForBandwidth(d.net).setExpireTimeForBandwidth(d.netExpire)
                            .setFrozenBalanceForEnergy(d.energy).setExpireTimeForEnergy(d.energyExpire));
                }
                return b.build();
            });
        }

        @Override
        public void getChainParameters(GrpcAPI.EmptyMessage req, StreamObserver<Protocol.ChainParameters> out) {
            answer(out, () -> {
                Protocol.ChainParameters.Builder b = Protocol.ChainParameters.newBuilder();
                for (Map.Entry<String, Long> p : ledger.parameters.entrySet()) {
                    b.addChainParameter(Protocol.ChainParameters.ChainParameter.newBuilder().setKey(p.getKey()).setValue(p.getValue()));
                }
                return b.build();
            });
        }

        @Override
        public void getAssetIssueById(GrpcAPI.BytesMessage req, StreamObserver<Contract.AssetIssueContract> out) {
            answer(out, () -> {
                Ledger.Asset a = ledger.asset(req.getValue().toStringUtf8());
                return a == null ? Contract.AssetIssueContract.getDefaultInstance() : Contract.AssetIssueContract.newBuilder()
                        .setId(a.id).setOwnerAddress(Ledger.bs(a.owner)).setName(ByteString.copyFromUtf8(a.name))
                        .setAbbr(ByteString.copyFromUtf8(a.abbr)).setTotalSupply(a.totalSupply).setPrecision(a.precision).build();
            });
        }

        @Override
        public void getNowBlock(GrpcAPI.EmptyMessage req, StreamObserver<Protocol.Block> out) {
            answer(out, () -> block(ledger.head()));
        }

        @Override
        public void getTransactionById(GrpcAPI.BytesMessage req, StreamObserver<Protocol.Transaction> out) {
            answer(out, () -> transaction(req.getValue()));
        }

        @Override
        public void getTransactionInfoById(GrpcAPI.BytesMessage req, StreamObserver<Protocol.TransactionInfo> out) {
            answer(out, () -> info(req.getValue()));
        }
    }

    class Solidity extends WalletSolidityGrpc.WalletSolidityImplBase {
        @Override
        public void getAccount(Protocol.Account req, StreamObserver<Protocol.Account> out) {
            answer(out, () -> account(req.getAddress()));
        }

        @Override
        public void getNowBlock(GrpcAPI.EmptyMessage req, StreamObserver<Protocol.Block> out) {
            answer(out, () -> block(ledger.head()));
        }

        @Override
        public void getTransactionById(GrpcAPI.BytesMessage req, StreamObserver<Protocol.Transaction> out) {
            answer(out, () -> transaction(req.getValue()));
        }

        @Override
        public void getTransactionInfoById(GrpcAPI.BytesMessage req, StreamObserver<Protocol.TransactionInfo> out) {
            answer(out, () -> info(req.getValue()));
        }
    }
}
