package chain;

import com.google.gson.Gson;
import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.protos.Protocol.Transaction.Contract.ContractType;
import org.velrarex.walletserver.StringTronUtil;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's in-memory chain, loaded from chain/ledger.json: accounts (TRX, TRC10, TRC20,
 * frozen balances, delegations, votes, rewards, permissions), witnesses, tokens, chain parameters,
 * blocks and transactions. Node rpcs build and apply transactions here; the backend reads it.
 * Addresses are base58 texts.
 */
public class Ledger {

    static final long DAY = 86_400_000L, SUN = 1_000_000L, TRC20_TRANSFER_ENERGY = 14_000L;
    static final String TRANSFER = "a9059cbb", BALANCE_OF = "70a08231";
    /** The operations a new account's active permission allows. */
    static final String DEFAULT_OPERATIONS = "7fff1fc0033e0000000000000000000000000000000000000000000000000000";

    public List<Chain> chains = new ArrayList<>();
    public Map<String, Long> parameters = new LinkedHashMap<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Witness> witnesses = new ArrayList<>();
    public List<Asset> assets = new ArrayList<>();
    public List<Token> tokens = new ArrayList<>();
    public final transient List<Delegation> delegations = new ArrayList<>();
    public final transient List<Block> blocks = new ArrayList<>();
    final transient Map<String, Tx> txs = new LinkedHashMap<>();
    /** Number of the first block (a test network's height). */
    public long firstBlock;
    transient ShieldNode shield;

    public static class Chain {
        public String chainId;
        public String chainName;
        public boolean isMainChain;
    }

    public static class Account {
        public String name, address, privateKey;
        public long balance, allowance, latestWithdrawTime, createTime;
        public Map<String, Long> assets = new LinkedHashMap<>();
        public Map<String, Long> votes = new LinkedHashMap<>();
        public long frozenNet, frozenNetExpire, frozenEnergy, frozenEnergyExpire;
        public long delegatedNetOut, delegatedEnergyOut, acquiredNet, acquiredEnergy;
        public long netUsed, freeNetUsed, energyUsed, usageDay;
        public transient Protocol.Permission owner;
        public transient List<Protocol.Permission> actives;

        public long tronPower() {
            return (frozenNet + frozenEnergy + delegatedNetOut + delegatedEnergyOut) / SUN;
        }
    }

    public static class Witness {
        public String address, url;
        public long voteCount;
    }

    /** A TRC10 token. */
    public static class Asset {
        public String id, name, abbr, owner;
        public long totalSupply;
        public int precision;
    }

    /** A TRC20 contract and its balances. */
    public static class Token {
        public String contract, name, symbol, owner;
        /** Path of its logo on the backend (chain/static), if it has one. */
        public String logo;
        public int decimals;
        public Map<String, BigInteger> balances = new LinkedHashMap<>();
    }

    public static class Delegation {
        public String from, to;
        public long net, netExpire, energy, energyExpire;
    }

    public static class Block {
        public long number, timestamp;
        public byte[] id, parent;
        public final List<Tx> txs = new ArrayList<>();
    }

    /** An accepted transaction with what it did and cost. */
    public static class Tx {
        public String id, type, owner, to, token;
        public long amount, block, timestamp, fee, netUsage, netFee, energyUsage, energyFee;
        public Protocol.Transaction transaction;
    }

    /** A refusal, with the node's answer code. */
    public static class Refused extends RuntimeException {
        public final GrpcAPI.Return.response_code code;

        Refused(GrpcAPI.Return.response_code code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Ledger load() {
        Ledger l = new Gson().fromJson(new InputStreamReader(
                Ledger.class.getResourceAsStream("/chain/ledger.json"), StandardCharsets.UTF_8), Ledger.class);
        long now = System.currentTimeMillis();
        for (Account a : l.accounts) {
            a.createTime = now;
            a.frozenNetExpire = a.frozenNet > 0 ? now + 3 * DAY : 0;
            a.frozenEnergyExpire = a.frozenEnergy > 0 ? now + 3 * DAY : 0;
            for (Map.Entry<String, Long> v : a.votes.entrySet()) {
                l.witness(v.getKey()).voteCount += v.getValue();
            }
        }
        l.shield = new ShieldNode(l);
        l.newBlock(now);
        return l;
    }

    // ---- reading, for the node and the backend ----

    public synchronized Account account(String address) {
        for (Account a : accounts) {
            if (a.address.equals(address)) {
                return a;
            }
        }
        return null;
    }

    public synchronized long balance(String address) {
        Account a = account(address);
        return a == null ? 0 : a.balance;
    }

    public synchronized long trc10Balance(String address, String assetId) {
        Account a = account(address);
        return a == null ? 0 : a.assets.getOrDefault(assetId, 0L);
    }

    public synchronized BigInteger trc20Balance(String contract, String address) {
        Token t = token(contract);
        return t == null ? BigInteger.ZERO : t.balances.getOrDefault(address, BigInteger.ZERO);
    }

    public synchronized Witness witness(String address) {
        for (Witness w : witnesses) {
            if (w.address.equals(address)) {
                return w;
            }
        }
        return null;
    }

    public synchronized Asset asset(String id) {
        for (Asset a : assets) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Token token(String contract) {
        for (Token t : tokens) {
            if (t.contract.equals(contract)) {
                return t;
            }
        }
        return null;
    }

    public synchronized Tx transaction(String id) {
        return txs.get(id.toLowerCase());
    }

    /** The transactions that an address sent or received, newest first. */
    public synchronized List<Tx> transactions(String address) {
        List<Tx> out = new ArrayList<>();
        for (Tx t : txs.values()) {
            if (address.equals(t.owner) || address.equals(t.to)) {
                out.add(0, t);
            }
        }
        return out;
    }

    public synchronized Block head() {
        return blocks.get(blocks.size() - 1);
    }

    public synchronized Delegation delegation(String from, String to) {
        for (Delegation d : delegations) {
            if (d.from.equals(from) && d.to.equals(to)) {
                return d;
            }
        }
        return null;
    }

    long param(String key) {
        return parameters.getOrDefault(key, 0L);
    }

    /** Today's usage: it starts again each day. */
    void usage(Account a) {
        // Usage falls back to zero at each UTC day boundary here, while a TRON node lets used
        // bandwidth and energy recover gradually over a 24-hour window.
        long day = System.currentTimeMillis() / DAY;
        if (a.usageDay != day) {
            a.usageDay = day;
            a.netUsed = a.freeNetUsed = a.energyUsed = 0;
        }
    }

    public synchronized long totalNetWeight() {
        long w = 0;
        for (Account a : accounts) {
            w += (a.frozenNet + a.delegatedNetOut) / SUN;
        }
        return w;
    }

    public synchronized long totalEnergyWeight() {
        long w = 0;
        for (Account a : accounts) {
            w += (a.frozenEnergy + a.delegatedEnergyOut) / SUN;
        }
        return w;
    }

    public synchronized long netLimit(Account a) {
        long w = totalNetWeight();
        return w == 0 ? 0 : (long) ((a.frozenNet + a.acquiredNet) / (double) SUN * param("getTotalNetLimit") / w);
    }

    public synchronized long energyLimit(Account a) {
        long w = totalEnergyWeight();
        return w == 0 ? 0 : (long) ((a.frozenEnergy + a.acquiredEnergy) / (double) SUN * param("getTotalEnergyLimit") / w);
    }

    public synchronized Protocol.Permission owner(Account a) {
        return a.owner != null ? a.owner : Protocol.Permission.newBuilder().setType(Protocol.Permission.PermissionType.Owner)
                .setPermissionName("owner").setThreshold(1).addKeys(key(a.address, 1)).build();
    }

    public synchronized List<Protocol.Permission> actives(Account a) {
        return a.actives != null ? a.actives : Collections.singletonList(Protocol.Permission.newBuilder()
                .setType(Protocol.Permission.PermissionType.Active).setId(2).setPermissionName("active").setThreshold(1)
                .setOperations(ByteString.copyFrom(Numeric.hexStringToByteArray(DEFAULT_OPERATIONS)))
                .addKeys(key(a.address, 1)).build());
    }

    private static Protocol.Key key(String address, long weight) {
        return Protocol.Key.newBuilder().setAddress(bs(address)).setWeight(weight).build();
    }

    static ByteString bs(String address) {
        return ByteString.copyFrom(StringTronUtil.decodeFromBase58Check(address));
    }

    static String b58(ByteString address) {
        byte[] b = address.toByteArray();
        return StringTronUtil.isAddressValid(b) ? StringTronUtil.encode58Check(b) : "";
    }

    // ---- building and applying transactions ----

    /** An unsigned transaction for a contract that the ledger would accept now. */
    public synchronized Protocol.Transaction build(ContractType type, Message contract) {
        apply(type, contract, null, false);
        Block head = head();
        long now = System.currentTimeMillis();
        Protocol.Transaction.raw raw = Protocol.Transaction.raw.newBuilder()
                .addContract(Protocol.Transaction.Contract.newBuilder().setType(type).setParameter(Any.pack(contract)))
                .setRefBlockBytes(ByteString.copyFrom(head.id, 6, 2)).setRefBlockHash(ByteString.copyFrom(head.id, 8, 8))
                .setRefBlockNum(head.number).setExpiration(now + 60_000).setTimestamp(now).build();
        return Protocol.Transaction.newBuilder().setRawData(raw).build();
    }

    /** Checks a signed transaction as a node does, applies it and records it in a new block. */
    public synchronized Tx broadcast(Protocol.Transaction tx) {
        Protocol.Transaction.raw raw = tx.getRawData();
        String id = Numeric.toHexStringNoPrefix(Hash.sha256(raw.toByteArray()));
        long now = System.currentTimeMillis();
        if (raw.getContractCount() != 1) {
            throw new Refused(GrpcAPI.Return.response_code.OTHER_ERROR, "one contract per transaction");
        }
        if (txs.containsKey(id)) {
            throw new Refused(GrpcAPI.Return.response_code.DUP_TRANSACTION_ERROR, "dup transaction");
        }
        if (raw.getExpiration() <= now || raw.getExpiration() > now + DAY + 60_000) {
            throw new Refused(GrpcAPI.Return.response_code.TRANSACTION_EXPIRATION_ERROR, "transaction expired");
        }
        if (!refBlockKnown(raw)) {
            throw new Refused(GrpcAPI.Return.response_code.TAPOS_ERROR, "unknown reference block");
        }
        Protocol.Transaction.Contract c = raw.getContract(0);
        Message contract = unpack(c);
        if (c.getType() == ContractType.ShieldedTransferContract) {
            return shield.broadcast(tx, id, (Contract.ShieldedTransferContract) contract, now);
        }
        String ownerAddress = b58((ByteString) contract.getField(contract.getDescriptorForType().findFieldByName("owner_address")));
        Account owner = account(ownerAddress);
        if (owner == null) {
            throw refused("account does not exist");
        }
        checkSignatures(tx, id, owner, c);
        Tx rec = new Tx();
        rec.id = id;
        rec.type = c.getType().name();
        rec.owner = ownerAddress;
        long take = apply(c.getType(), contract, rec, false);
        // bandwidth: staked first, then the free daily allowance, else burnt TRX; a new account costs its fee
        usage(owner);
        long bytes = tx.getSerializedSize() + 64, stakedLeft = netLimit(owner) - owner.netUsed;
        boolean creates = (c.getType() == ContractType.TransferContract || c.getType() == ContractType.TransferAssetContract)
                && account(rec.to) == null;
        boolean staked = stakedLeft >= bytes, free = !creates && !staked && param("getFreeNetLimit") - owner.freeNetUsed >= bytes;
        rec.netUsage = staked || free ? bytes : 0;
        rec.netFee = creates && !staked ? param("getCreateAccountFee") : staked || free ? 0 : bytes * param("getTransactionFee");
        if (c.getType() == ContractType.TriggerSmartContract) {
            long need = energyNeed(contract), own = Math.min(need, Math.max(0, energyLimit(owner) - owner.energyUsed));
            rec.energyUsage = own;
            rec.energyFee = (need - own) * param("getEnergyFee");
            if (rec.energyFee > raw.getFeeLimit()) {
                throw refused("fee limit too low for the energy: " + rec.energyFee);
            }
        }
        rec.fee = rec.netFee + rec.energyFee
                + (c.getType() == ContractType.AccountPermissionUpdateContract ? param("getUpdateAccountPermissionFee") : 0);
        if (owner.balance < take + rec.fee) {
            throw refused("balance is not sufficient");
        }
        apply(c.getType(), contract, rec, true);
        owner.balance -= rec.fee;
        if (staked) {
            owner.netUsed += bytes;
        } else if (free) {
            owner.freeNetUsed += bytes;
        }
        owner.energyUsed += rec.energyUsage;
        // Each accepted transaction gets a block of its own, made at once, while a TRON network
        // produces a block about every three seconds, holding many transactions.
        Block b = newBlock(now);
        rec.block = b.number;
        rec.timestamp = b.timestamp;
        rec.transaction = tx.toBuilder().clearRet().addRet(Protocol.Transaction.Result.newBuilder().setFee(rec.fee)).build();
        b.txs.add(rec);
        txs.put(id, rec);
        return rec;
    }

    /**
     * A call whose data starts with the transfer selector costs a fixed 14,000 energy, and any
     * other call costs none. A TRON node instead meters the energy that running the contract's
     * code uses.
     */
    private static long energyNeed(Message contract) {
        return ((Contract.TriggerSmartContract) contract).getData().size() >= 4
                && Numeric.toHexStringNoPrefix(((Contract.TriggerSmartContract) contract).getData().substring(0, 4).toByteArray())
                .equals(TRANSFER) ? TRC20_TRANSFER_ENERGY : 0;
    }

    private boolean refBlockKnown(Protocol.Transaction.raw raw) {
        for (Block b : blocks) {
            if (ByteString.copyFrom(b.id, 8, 8).equals(raw.getRefBlockHash())
                    && ByteString.copyFrom(b.id, 6, 2).equals(raw.getRefBlockBytes())) {
                return true;
            }
        }
        return false;
    }

    /** Every signature must come from a key of the named permission; their weights must reach its threshold. */
    void checkSignatures(Protocol.Transaction tx, String id, Account owner, Protocol.Transaction.Contract c) {
        Protocol.Permission perm = null;
        if (c.getPermissionId() == 0) {
            perm = owner(owner);
        }
        for (Protocol.Permission p : actives(owner)) {
            if (c.getPermissionId() != 0 && p.getId() == c.getPermissionId()) {
                perm = p;
            }
        }
        if (perm == null) {
            throw new Refused(GrpcAPI.Return.response_code.SIGERROR, "permission " + c.getPermissionId() + " does not exist");
        }
        byte[] ops = perm.getOperations().toByteArray();
        int t = c.getType().getNumber();
        if (perm.getType() == Protocol.Permission.PermissionType.Active && (ops.length <= t / 8 || (ops[t / 8] >> (t % 8) & 1) == 0)) {
            throw new Refused(GrpcAPI.Return.response_code.SIGERROR, "permission does not allow " + c.getType());
        }
        List<byte[]> digests = new ArrayList<>();
        digests.add(Numeric.hexStringToByteArray(id));
        for (Chain chain : chains) {
            if (!chain.isMainChain) {
                digests.add(Hash.sha256(Numeric.hexStringToByteArray(id + chain.chainId)));
            }
        }
        long weight = 0;
        Set<String> seen = new HashSet<>();
        for (ByteString sig : tx.getSignatureList()) {
            String signer = null;
            for (byte[] digest : digests) {
                String a = recover(digest, sig.toByteArray());
                for (Protocol.Key k : perm.getKeysList()) {
                    if (b58(k.getAddress()).equals(a) && signer == null) {
                        signer = a;
                        weight += seen.add(a) ? k.getWeight() : 0;
                    }
                }
            }
            if (signer == null) {
                throw new Refused(GrpcAPI.Return.response_code.SIGERROR, "signature is not of a key of permission " + perm.getPermissionName());
            }
        }
        if (weight < perm.getThreshold()) {
            throw new Refused(GrpcAPI.Return.response_code.SIGERROR, "signature weight " + weight + " below threshold " + perm.getThreshold());
        }
    }

    /** The one of keys that made sig over the transaction id (or its side-chain digests); null if none. */
    public synchronized String signer(String id, ByteString sig, List<String> keys) {
        List<byte[]> digests = new ArrayList<>();
        digests.add(Numeric.hexStringToByteArray(id));
        for (Chain chain : chains) {
            if (!chain.isMainChain) {
                digests.add(Hash.sha256(Numeric.hexStringToByteArray(id + chain.chainId)));
            }
        }
        for (byte[] digest : digests) {
            String a = recover(digest, sig.toByteArray());
            if (keys.contains(a)) {
                return a;
            }
        }
        return null;
    }

    static String recover(byte[] digest, byte[] sig) {
        if (sig.length != 65) {
            return null;
        }
        byte v = sig[64] < 27 ? (byte) (sig[64] + 27) : sig[64];
        try {
            BigInteger pub = Sign.signedMessageHashToKey(digest, new Sign.SignatureData(v,
                    Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64)));
            return StringTronUtil.encode58Check(Numeric.hexStringToByteArray("41" + Keys.getAddress(pub)));
        } catch (Exception e) {
            return null;
        }
    }

    static Message unpack(Protocol.Transaction.Contract c) {
        try {
            return c.getParameter().unpack(org.velrarex.common.utils.TransactionUtils.contractClass(c.getType()));
        } catch (InvalidProtocolBufferException | NullPointerException e) {
            throw refused("unknown contract " + c.getType());
        }
    }

    static Refused refused(String message) {
        return new Refused(GrpcAPI.Return.response_code.CONTRACT_VALIDATE_ERROR, message);
    }

    private static void require(boolean ok, String message) {
        if (!ok) {
            throw refused(message);
        }
    }

    private Account newAccount(String address) {
        Account a = new Account();
        a.address = address;
        a.createTime = System.currentTimeMillis();
        accounts.add(a);
        return a;
    }

    /**
     * Validates a contract (run false) or carries it out (run true). Gives the TRX it takes from
     * the owner; fills rec's receiver, amount and token.
     */
    long apply(ContractType type, Message m, Tx rec, boolean run) {
        if (type == ContractType.ShieldedTransferContract) {
            return shield.apply((Contract.ShieldedTransferContract) m, rec, run);
        }
        long now = System.currentTimeMillis();
        String ownerAddress = b58((ByteString) m.getField(m.getDescriptorForType().findFieldByName("owner_address")));
        Account owner = account(ownerAddress);
        require(owner != null, "account does not exist");
        rec = rec == null ? new Tx() : rec;
        switch (type) {
            case TransferContract: {
                Contract.TransferContract c = (Contract.TransferContract) m;
                String to = b58(c.getToAddress());
                require(!to.isEmpty(), "invalid to address");
                require(!to.equals(ownerAddress), "cannot transfer to yourself");
                require(c.getAmount() > 0, "amount must be greater than 0");
                require(owner.balance >= c.getAmount(), "balance is not sufficient");
                rec.to = to;
                rec.amount = c.getAmount();
                if (run) {
                    Account t = account(to) == null ? newAccount(to) : account(to);
                    owner.balance -= c.getAmount();
                    t.balance += c.getAmount();
                }
                return c.getAmount();
            }
            case TransferAssetContract: {
                Contract.TransferAssetContract c = (Contract.TransferAssetContract) m;
                String to = b58(c.getToAddress()), id = c.getAssetName().toStringUtf8();
                require(asset(id) != null, "no asset " + id);
                require(!to.isEmpty() && !to.equals(ownerAddress), "invalid to address");
                require(c.getAmount() > 0, "amount must be greater than 0");
                require(owner.assets.getOrDefault(id, 0L) >= c.getAmount(), "asset balance is not sufficient");
                rec.to = to;
                rec.amount = c.getAmount();
                rec.token = id;
                if (run) {
                    Account t = account(to) == null ? newAccount(to) : account(to);
                    owner.assets.merge(id, -c.getAmount(), Long::sum);
                    t.assets.merge(id, c.getAmount(), Long::sum);
                }
                return 0;
            }
            case TriggerSmartContract: {
                Contract.TriggerSmartContract c = (Contract.TriggerSmartContract) m;
                if (DappChain.isGateway(b58(c.getContractAddress()))) return DappChain.apply(this, owner, c, rec, run);
                Token token = token(b58(c.getContractAddress()));
                require(token != null, "no contract at " + b58(c.getContractAddress()));
                byte[] data = c.getData().toByteArray();
                String selector = data.length >= 4 ? Numeric.toHexStringNoPrefix(Arrays.copyOf(data, 4)) : "";
                rec.token = token.contract;
                // Here balanceOf is accepted but reads and changes nothing, and any selector other
                // than transfer is refused below. A TRON node runs the contract's own code, so any
                // method the contract defines can be called.
                if (selector.equals(BALANCE_OF)) {
                    return 0;
                }
                require(selector.equals(TRANSFER) && data.length >= 68, "unknown method " + selector);
                byte[] to = new byte[21];
                to[0] = 0x41;
                System.arraycopy(data, 16, to, 1, 20);
                BigInteger amount = new BigInteger(1, Arrays.copyOfRange(data, 36, 68));
                rec.to = StringTronUtil.encode58Check(to);
                rec.amount = amount.longValue();
                require(token.balances.getOrDefault(ownerAddress, BigInteger.ZERO).compareTo(amount) >= 0, "token balance is not sufficient");
                if (run) {
                    token.balances.merge(ownerAddress, amount.negate(), BigInteger::add);
                    token.balances.merge(rec.to, amount, BigInteger::add);
                }
                // The call value of a token call is ignored, so no TRX leaves the owner, while a
                // TRON node moves it to the contract.
                return 0;
            }
            case FreezeBalanceContract: {
                Contract.FreezeBalanceContract c = (Contract.FreezeBalanceContract) m;
                boolean net = c.getResource() == Contract.ResourceCode.BANDWIDTH;
                String to = b58(c.getReceiverAddress());
                require(c.getFrozenBalance() >= SUN, "frozen balance must be at least 1 TRX");
                require(c.getFrozenBalance() <= owner.balance, "frozen balance is more than the balance");
                require(c.getFrozenDuration() == 3, "frozen duration must be 3 days");
                boolean delegate = !to.isEmpty() && !to.equals(ownerAddress);
                require(!delegate || account(to) != null, "receiver account does not exist");
                rec.to = delegate ? to : null;
                rec.amount = c.getFrozenBalance();
                if (run) {
                    long amount = c.getFrozenBalance(), expire = now + 3 * DAY;
                    owner.balance -= amount;
                    if (delegate) {
                        Delegation d = delegation(ownerAddress, to);
                        if (d == null) {
                            d = new Delegation();
                            d.from = ownerAddress;
                            d.to = to;
                            delegations.add(d);
                        }
                        Account r = account(to);
                        if (net) {
                            d.net += amount;
                            d.netExpire = expire;
                            owner.delegatedNetOut += amount;
                            r.acquiredNet += amount;
                        } else {
                            d.energy += amount;
                            d.energyExpire = expire;
                            owner.delegatedEnergyOut += amount;
                            r.acquiredEnergy += amount;
                        }
                    } else if (net) {
                        owner.frozenNet += amount;
                        owner.frozenNetExpire = expire;
                    } else {
                        owner.frozenEnergy += amount;
                        owner.frozenEnergyExpire = expire;
                    }
                }
                return c.getFrozenBalance();
            }
            case UnfreezeBalanceContract: {
                Contract.UnfreezeBalanceContract c = (Contract.UnfreezeBalanceContract) m;
                boolean net = c.getResource() == Contract.ResourceCode.BANDWIDTH;
                String to = b58(c.getReceiverAddress());
                long amount, expire;
                Delegation d = null;
                if (!to.isEmpty() && !to.equals(ownerAddress)) {
                    d = delegation(ownerAddress, to);
                    require(d != null, "no delegation to " + to);
                    amount = net ? d.net : d.energy;
                    expire = net ? d.netExpire : d.energyExpire;
                } else {
                    amount = net ? owner.frozenNet : owner.frozenEnergy;
                    expire = net ? owner.frozenNetExpire : owner.frozenEnergyExpire;
                }
                require(amount > 0, "no frozen balance");
                require(expire <= now, "it is not time to unfreeze");
                rec.to = d == null ? null : to;
                rec.amount = amount;
                if (run) {
                    owner.balance += amount;
                    if (d != null) {
                        Account r = account(to);
                        if (net) {
                            d.net = 0;
                            owner.delegatedNetOut -= amount;
                            r.acquiredNet = Math.max(0, r.acquiredNet - amount);
                        } else {
                            d.energy = 0;
                            owner.delegatedEnergyOut -= amount;
                            r.acquiredEnergy = Math.max(0, r.acquiredEnergy - amount);
                        }
                        if (d.net == 0 && d.energy == 0) {
                            delegations.remove(d);
                        }
                    } else if (net) {
                        owner.frozenNet = 0;
                    } else {
                        owner.frozenEnergy = 0;
                    }
                    setVotes(owner, new LinkedHashMap<>());
                }
                return 0;
            }
            case VoteWitnessContract: {
                Contract.VoteWitnessContract c = (Contract.VoteWitnessContract) m;
                require(c.getVotesCount() > 0 && c.getVotesCount() <= 30, "1 to 30 votes");
                Map<String, Long> votes = new LinkedHashMap<>();
                long sum = 0;
                for (Contract.VoteWitnessContract.Vote v : c.getVotesList()) {
                    String w = b58(v.getVoteAddress());
                    require(witness(w) != null, "not a witness: " + w);
                    require(v.getVoteCount() > 0, "vote count must be greater than 0");
                    votes.merge(w, v.getVoteCount(), Long::sum);
                    sum += v.getVoteCount();
                }
                require(sum <= owner.tronPower(), "votes are more than the tron power " + owner.tronPower());
                if (run) {
                    setVotes(owner, votes);
                }
                return 0;
            }
            case WithdrawBalanceContract: {
                require(owner.allowance > 0, "no reward to withdraw");
                require(now - owner.latestWithdrawTime >= DAY, "one withdrawal a day");
                rec.amount = owner.allowance;
                if (run) {
                    owner.balance += owner.allowance;
                    owner.allowance = 0;
                    owner.latestWithdrawTime = now;
                }
                return 0;
            }
            case AccountPermissionUpdateContract: {
                Contract.AccountPermissionUpdateContract c = (Contract.AccountPermissionUpdateContract) m;
                checkPermission(c.getOwner());
                require(c.getActivesCount() >= 1 && c.getActivesCount() <= 8, "1 to 8 active permissions");
                List<Protocol.Permission> actives = new ArrayList<>();
                for (Protocol.Permission p : c.getActivesList()) {
                    checkPermission(p);
                    require(p.getOperations().size() == 32, "operations must be 32 bytes");
                    actives.add(p.toBuilder().setType(Protocol.Permission.PermissionType.Active).setId(2 + actives.size()).build());
                }
                if (run) {
                    owner.owner = c.getOwner().toBuilder().setType(Protocol.Permission.PermissionType.Owner).setId(0).build();
                    owner.actives = actives;
                }
                return 0;
            }
            // Only the contract types above are handled, and any other type, such as deploying a
            // smart contract, is refused here, though a TRON node supports it.
            default:
                throw refused("contract not supported: " + type);
        }
    }

    private void checkPermission(Protocol.Permission p) {
        require(p.getKeysCount() >= 1 && p.getKeysCount() <= 5, "1 to 5 keys in a permission");
        require(p.getThreshold() >= 1, "threshold must be at least 1");
        long sum = 0;
        Set<String> keys = new HashSet<>();
        for (Protocol.Key k : p.getKeysList()) {
            require(!b58(k.getAddress()).isEmpty() && keys.add(b58(k.getAddress())), "invalid or repeated key address");
            require(k.getWeight() > 0, "key weight must be greater than 0");
            sum += k.getWeight();
        }
        require(sum >= p.getThreshold(), "key weights are below the threshold");
    }

    private void setVotes(Account a, Map<String, Long> votes) {
        for (Map.Entry<String, Long> v : a.votes.entrySet()) {
            witness(v.getKey()).voteCount -= v.getValue();
        }
        for (Map.Entry<String, Long> v : votes.entrySet()) {
            witness(v.getKey()).voteCount += v.getValue();
        }
        a.votes = votes;
    }

    /** The next block; voters earn their reward for it. */
    Block newBlock(long now) {
        Block b = new Block();
        Block head = blocks.isEmpty() ? null : head();
        b.number = head == null ? firstBlock : head.number + 1;
        b.timestamp = head == null ? now : Math.max(now, head.timestamp + 1);
        b.parent = head == null ? new byte[32] : head.id;
        byte[] hash = Hash.sha256(ByteBuffer.allocate(48).putLong(b.number).putLong(b.timestamp).put(b.parent).array());
        b.id = ByteBuffer.allocate(32).putLong(b.number).put(hash, 8, 24).array();
        blocks.add(b);
        for (Account a : accounts) {
            for (long v : a.votes.values()) {
                a.allowance += v * param("getVoteRewardPerBlock");
            }
        }
        return b;
    }
}
