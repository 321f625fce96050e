package chain;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;

import org.velrarex.api.GrpcAPI;
import org.velrarex.api.WalletGrpc;
import org.velrarex.common.exceptions.ZksnarkException;
import org.velrarex.core.ShieldedAPI;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.protos.Protocol.Transaction.Contract.ContractType;

import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.grpc.ServerMethodDefinition;
import io.grpc.ServerServiceDefinition;
import io.grpc.stub.StreamObserver;

/**
 * The shielded pool of the stand-in (token TRZ, 1000016): the notes that shielded transfers put out
 * and the nullifiers of spent ones, with the shielded rpcs and the backend's create-block records.
 * Keys follow the app's plain zk stand-in (org.velrarex.core.ShieldedAPI in stubs/lib): a note
 * belongs to the ivk that gives its payment address; its nullifier is a hash of nk and its
 * commitment. Not zero-knowledge: the node keeps each note readable (c_enc is the note itself);
 * c_out is a tag that only the sender's ovk matches.
 */
public class ShieldNode {

    static final String TOKEN = "1000016";
    private static final Set<String> RPCS = new HashSet<>(java.util.Arrays.asList(
            "GetMerkleTreeVoucherInfo", "CreateShieldedTransactionWithoutSpendAuthSig", "IsSpend",
            "ScanAndMarkNoteByIvk", "ScanNoteByOvk"));

    static class Output {
        GrpcAPI.Note note;
        ByteString txid, cm;
        int index;
        long block;
        byte[] out;
    }

    private final Ledger ledger;
    private final List<Output> outputs = new ArrayList<>();
    private final Set<ByteString> spent = new HashSet<>(), roots = new HashSet<>();
    /** Nullifiers that a built transaction may spend, with their notes. */
    private final Map<ByteString, Output> spendable = new HashMap<>();
    private final Map<String, String> createBlocks = new HashMap<>();

    ShieldNode(Ledger ledger) {
        this.ledger = ledger;
        roots.add(root());
    }

    private static byte[] h(String label, byte[]... parts) {
        ByteBuffer b = ByteBuffer.allocate(4096);
        for (byte[] p : parts) {
            b.put(p);
        }
        // This hash stands in for each cryptographic value of the pool: commitments, nullifiers,
        // rk, value commitments, proofs, the binding signature and the anchor are all derived from
        // it, where the real protocol uses Pedersen hashes, zk-SNARK proofs and signatures.
        return ShieldedAPI.derive(label, java.util.Arrays.copyOf(b.array(), b.position()));
    }

    static ByteString cm(GrpcAPI.Note note) {
        return ByteString.copyFrom(h("cm", note.toBuilder().clearMemo().build().toByteArray()));
    }

    static ByteString nullifier(byte[] nk, ByteString cm) {
        return ByteString.copyFrom(h("nf", nk, cm.toByteArray()));
    }

    /** Whether the payment address ("ztron1" + hex of d + hex of pk_d) belongs to the ivk. */
    static boolean owns(byte[] ivk, String address) {
        try {
            return address.startsWith("ztron1") && address.length() == 6 + 86 && ShieldedAPI.getPaymentAddress(ivk,
                    org.bouncycastle.util.encoders.Hex.decode(address.substring(6, 28))).equals(address);
        } catch (ZksnarkException | RuntimeException e) {
            return false;
        }
    }

    private static byte[] nk(byte[] nsk) {
        try {
            return ShieldedAPI.getNkFromNsk(nsk);
        } catch (ZksnarkException e) {
            throw Ledger.refused(String.valueOf(e));
        }
    }

    private static byte[] ivk(byte[] ak, byte[] nk) {
        try {
            return ShieldedAPI.getIncomingViewingKey(ak, nk);
        } catch (ZksnarkException e) {
            throw Ledger.refused(String.valueOf(e));
        }
    }

    /**
     * The anchor is a running hash over every commitment in insertion order, starting from 32 zero
     * bytes, and not the root of an incremental Merkle tree as in the real protocol; the
     * constructor and each broadcast add the current value to roots.
     */
    private ByteString root() {
        byte[] r = new byte[32];
        for (Output o : outputs) {
            r = h("root", r, o.cm.toByteArray());
        }
        return ByteString.copyFrom(r);
    }

    private Output output(ByteString txid, int index) {
        for (Output o : outputs) {
            if (o.txid.equals(txid) && o.index == index) {
                return o;
            }
        }
        return null;
    }

    // ---- building and applying ----

    synchronized GrpcAPI.TransactionExtention create(GrpcAPI.PrivateParametersWithoutAsk p) {
        GrpcAPI.TransactionExtention.Builder ext = GrpcAPI.TransactionExtention.newBuilder();
        try {
            Contract.ShieldedTransferContract.Builder c = Contract.ShieldedTransferContract.newBuilder()
                    .setTransparentFromAddress(p.getTransparentFromAddress()).setFromAmount(p.getFromAmount())
                    .setTransparentToAddress(p.getTransparentToAddress()).setToAmount(p.getToAmount());
            for (GrpcAPI.SpendNote s : p.getShieldedSpendsList()) {
                Contract.OutputPoint point = s.getVoucher().getOutputPoint();
                Output o = output(point.getHash(), point.getIndex());
                if (o == null || !roots.contains(s.getVoucher().getRt())) {
                    throw Ledger.refused("unknown note or anchor");
                }
                if (!cm(s.getNote()).equals(o.cm)) {
                    throw Ledger.refused("note does not match its commitment");
                }
                byte[] nk = nk(p.getNsk().toByteArray());
                if (!owns(ivk(p.getAk().toByteArray(), nk), o.note.getPaymentAddress())) {
                    throw Ledger.refused("ak and nsk do not own the note");
                }
                ByteString nf = nullifier(nk, o.cm), rk = ByteString.copyFrom(h("rk", p.getAk().toByteArray(), s.getAlpha().toByteArray()));
                // apply accepts a spend only if its nullifier was put here by create on this node,
                // so a transaction built elsewhere is refused even when its values are right; a
                // real node checks any spend by its proof.
                spendable.put(nf, o);
                c.addSpendDescription(Contract.SpendDescription.newBuilder().setNullifier(nf).setAnchor(s.getVoucher().getRt())
                        .setRk(rk).setValueCommitment(ByteString.copyFrom(h("cv", o.cm.toByteArray())))
                        .setZkproof(ByteString.copyFrom(h("proof", nf.toByteArray(), rk.toByteArray()))));
            }
            for (GrpcAPI.ReceiveNote r : p.getShieldedReceivesList()) {
                ByteString cm = cm(r.getNote());
                c.addReceiveDescription(Contract.ReceiveDescription.newBuilder().setNoteCommitment(cm)
                        .setCEnc(r.getNote().toByteString()).setCOut(ByteString.copyFrom(h("out", p.getOvk().toByteArray(), cm.toByteArray())))
                        .setValueCommitment(ByteString.copyFrom(h("cv", cm.toByteArray()))));
            }
            // The binding signature is a hash of the contract and apply never checks it, while a
            // real node verifies the binding signature against the value commitments.
            c.setBindingSignature(ByteString.copyFrom(h("bind", c.build().toByteArray())));
            Protocol.Transaction tx = ledger.build(ContractType.ShieldedTransferContract, c.build());
            ext.setTransaction(tx).setTxid(ByteString.copyFrom(org.web3j.crypto.Hash.sha256(tx.getRawData().toByteArray())))
                    .setResult(GrpcAPI.Return.newBuilder().setResult(true));
        } catch (Ledger.Refused e) {
            ext.setResult(GrpcAPI.Return.newBuilder().setResult(false).setCode(e.code)
                    .setMessage(ByteString.copyFromUtf8(String.valueOf(e.getMessage()))));
        }
        return ext.build();
    }

    /** Validates (run false) or carries out a shielded transfer; values must balance with the fee. */
    long apply(Contract.ShieldedTransferContract c, Ledger.Tx rec, boolean run) {
        String from = Ledger.b58(c.getTransparentFromAddress()), to = Ledger.b58(c.getTransparentToAddress());
        Ledger.Account owner = from.isEmpty() ? null : ledger.account(from);
        long in = c.getFromAmount(), out = c.getToAmount();
        if (from.isEmpty() != (in == 0) || to.isEmpty() != (out == 0) || in < 0 || out < 0) {
            throw Ledger.refused("transparent address and amount must come together");
        }
        if (!from.isEmpty() && (owner == null || owner.assets.getOrDefault(TOKEN, 0L) < in)) {
            throw Ledger.refused("TRZ balance is not sufficient");
        }
        Set<ByteString> nfs = new HashSet<>();
        for (Contract.SpendDescription s : c.getSpendDescriptionList()) {
            Output o = spendable.get(s.getNullifier());
            if (o == null || spent.contains(s.getNullifier()) || !nfs.add(s.getNullifier()) || !roots.contains(s.getAnchor())
                    || !s.getZkproof().equals(ByteString.copyFrom(h("proof", s.getNullifier().toByteArray(), s.getRk().toByteArray())))) {
                throw Ledger.refused("note is spent or its proof is wrong");
            }
            in += o.note.getValue();
        }
        List<GrpcAPI.Note> notes = new ArrayList<>();
        for (Contract.ReceiveDescription r : c.getReceiveDescriptionList()) {
            try {
                GrpcAPI.Note note = GrpcAPI.Note.parseFrom(r.getCEnc());
                if (!cm(note).equals(r.getNoteCommitment()) || note.getValue() < 0
                        || !note.getPaymentAddress().matches("ztron1[0-9a-f]{86}")) {
                    throw Ledger.refused("bad receive note");
                }
                notes.add(note);
                out += note.getValue();
            } catch (InvalidProtocolBufferException e) {
                throw Ledger.refused("bad receive note");
            }
        }
        long fee = ledger.param(!to.isEmpty() && ledger.account(to) == null
                ? "getShieldedTransactionCreateAccountFee" : "getShieldedTransactionFee");
        if (notes.isEmpty() && c.getSpendDescriptionCount() == 0 || in != out + fee) {
            throw Ledger.refused("values do not balance: in " + in + ", out " + out + ", fee " + fee);
        }
        rec = rec == null ? new Ledger.Tx() : rec;
        rec.token = TOKEN;
        rec.to = to;
        rec.amount = c.getToAmount();
        if (run) {
            if (owner != null) {
                owner.assets.put(TOKEN, owner.assets.get(TOKEN) - c.getFromAmount());
            }
            if (!to.isEmpty()) {
                Ledger.Account t = ledger.account(to);
                if (t == null) {
                    t = new Ledger.Account();
                    t.address = to;
                    t.createTime = System.currentTimeMillis();
                    ledger.accounts.add(t);
                }
                t.assets.put(TOKEN, t.assets.getOrDefault(TOKEN, 0L) + c.getToAmount());
            }
            spent.addAll(nfs);
        }
        return 0;
    }

    /** Checks the transparent signature (T to Z), applies the transfer and records its notes in a new block. */
    synchronized Ledger.Tx broadcast(Protocol.Transaction tx, String id, Contract.ShieldedTransferContract c, long now) {
        String from = Ledger.b58(c.getTransparentFromAddress());
        if (!from.isEmpty()) {
            Ledger.Account owner = ledger.account(from);
            if (owner == null) {
                throw Ledger.refused("account does not exist");
            }
            ledger.checkSignatures(tx, id, owner, tx.getRawData().getContract(0));
        }
        Ledger.Tx rec = new Ledger.Tx();
        rec.id = id;
        rec.type = ContractType.ShieldedTransferContract.name();
        rec.owner = from;
        apply(c, rec, false);
        apply(c, rec, true);
        Ledger.Block b = ledger.newBlock(now);
        rec.block = b.number;
        rec.timestamp = b.timestamp;
        rec.transaction = tx;
        b.txs.add(rec);
        ledger.txs.put(id, rec);
        ByteString txid = ByteString.copyFrom(org.web3j.utils.Numeric.hexStringToByteArray(id));
        for (int i = 0; i < c.getReceiveDescriptionCount(); i++) {
            Contract.ReceiveDescription r = c.getReceiveDescription(i);
            Output o = new Output();
            try {
                o.note = GrpcAPI.Note.parseFrom(r.getCEnc());
            } catch (InvalidProtocolBufferException e) {
                throw Ledger.refused("bad receive note");
            }
            o.txid = txid;
            o.index = i;
            o.block = b.number;
            o.cm = r.getNoteCommitment();
            o.out = r.getCOut().toByteArray();
            outputs.add(o);
        }
        roots.add(root());
        return rec;
    }

    // ---- the rpcs ----

    /** The Wallet service with its shielded rpcs answered here. */
    static ServerServiceDefinition withShieldedRpcs(ServerServiceDefinition full, ShieldNode shield) {
        ServerServiceDefinition mine = shield.new Rpcs().bindService();
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder(full.getServiceDescriptor());
        for (ServerMethodDefinition<?, ?> m : full.getMethods()) {
            ServerMethodDefinition<?, ?> use = RPCS.contains(m.getMethodDescriptor().getBareMethodName())
                    ? mine.getMethod(m.getMethodDescriptor().getFullMethodName()) : m;
            b.addMethod(use);
        }
        return b.build();
    }

    private static <T> void answer(StreamObserver<T> out, java.util.function.Supplier<T> answer) {
        try {
            out.onNext(answer.get());
            out.onCompleted();
        } catch (RuntimeException e) {
            out.onError(io.grpc.Status.INTERNAL.withDescription(String.valueOf(e)).asRuntimeException());
        }
    }

    /** Blocks start..end, both ends included (each stand-in transaction makes its own block). */
    private boolean inRange(Output o, long start, long end) {
        return o.block >= start && o.block <= end;
    }

    class Rpcs extends WalletGrpc.WalletImplBase {
        @Override
        public void getMerkleTreeVoucherInfo(GrpcAPI.OutputPointInfo req, StreamObserver<Contract.IncrementalMerkleVoucherInfo> out) {
            answer(out, () -> {
                synchronized (ShieldNode.this) {
                    Contract.IncrementalMerkleVoucherInfo.Builder b = Contract.IncrementalMerkleVoucherInfo.newBuilder();
                    for (Contract.OutputPoint p : req.getOutPointsList()) {
                        Output o = output(p.getHash(), p.getIndex());
                        if (o == null) {
                            throw Ledger.refused("unknown output point");
                        }
                        // The voucher's tree holds only the note's own commitment as its left
                        // leaf, and the path is the note's 4-byte index in outputs rather than a
                        // Merkle authentication path, so the voucher is usable only by create on
                        // this node.
                        b.addVouchers(Contract.IncrementalMerkleVoucher.newBuilder().setOutputPoint(p).setRt(root())
                                .setTree(Contract.IncrementalMerkleTree.newBuilder().setLeft(Contract.PedersenHash.newBuilder().setContent(o.cm))));
                        b.addPaths(ByteString.copyFrom(ByteBuffer.allocate(4).putInt(outputs.indexOf(o)).array()));
                    }
                    return b.build();
                }
            });
        }

        @Override
        public void createShieldedTransactionWithoutSpendAuthSig(GrpcAPI.PrivateParametersWithoutAsk req,
                StreamObserver<GrpcAPI.TransactionExtention> out) {
            answer(out, () -> create(req));
        }

        @Override
        public void isSpend(GrpcAPI.NoteParameters req, StreamObserver<GrpcAPI.SpendResult> out) {
            answer(out, () -> {
                synchronized (ShieldNode.this) {
                    Output o = output(req.getTxid(), req.getIndex());
                    boolean spend = o != null && spent.contains(nullifier(req.getNk().toByteArray(), o.cm));
                    return GrpcAPI.SpendResult.newBuilder().setResult(spend).setMessage(spend ? "input note already spent" : "input note not spent").build();
                }
            });
        }

        @Override
        public void scanAndMarkNoteByIvk(GrpcAPI.IvkDecryptAndMarkParameters req, StreamObserver<GrpcAPI.DecryptNotesMarked> out) {
            answer(out, () -> {
                synchronized (ShieldNode.this) {
                    GrpcAPI.DecryptNotesMarked.Builder b = GrpcAPI.DecryptNotesMarked.newBuilder();
                    for (Output o : outputs) {
                        if (inRange(o, req.getStartBlockIndex(), req.getEndBlockIndex()) && owns(req.getIvk().toByteArray(), o.note.getPaymentAddress())) {
                            b.addNoteTxs(GrpcAPI.DecryptNotesMarked.NoteTx.newBuilder().setNote(o.note).setTxid(o.txid).setIndex(o.index)
                                    .setIsSpend(spent.contains(nullifier(req.getNk().toByteArray(), o.cm))));
                        }
                    }
                    return b.build();
                }
            });
        }

        @Override
        public void scanNoteByOvk(GrpcAPI.OvkDecryptParameters req, StreamObserver<GrpcAPI.DecryptNotes> out) {
            answer(out, () -> {
                synchronized (ShieldNode.this) {
                    GrpcAPI.DecryptNotes.Builder b = GrpcAPI.DecryptNotes.newBuilder();
                    for (Output o : outputs) {
                        if (inRange(o, req.getStartBlockIndex(), req.getEndBlockIndex())
                                && java.util.Arrays.equals(o.out, h("out", req.getOvk().toByteArray(), o.cm.toByteArray()))) {
                            b.addNoteTxs(GrpcAPI.DecryptNotes.NoteTx.newBuilder().setNote(o.note).setTxid(o.txid).setIndex(o.index));
                        }
                    }
                    return b.build();
                }
            });
        }
    }

    // ---- backend: the block each shielded wallet was created at, by its hashed user key ----

    synchronized Object blockNum(HttpExchange ex) {
        if ("POST".equals(ex.getRequestMethod())) {
            JsonObject o = new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            if (o == null || !"33572".equals(o.get("access").getAsString())) {
                Map<String, Object> refused = new HashMap<>();
                refused.put("code", 1);
                return refused;
            }
            createBlocks.put(o.get("userhash").getAsString(), o.get("number").getAsString());
            return Backend.ok(null);
        }
        String query = ex.getRequestURI().getQuery(), hash = query == null ? "" : query.replaceAll(".*userhash=([^&]*).*", "$1");
        Map<String, Object> data = new HashMap<>();
        data.put("number", createBlocks.getOrDefault(hash, "0"));
        Map<String, Object> out = Backend.ok(data);
        out.put("code", createBlocks.containsKey(hash) ? 0 : 1);
        return out;
    }
}
