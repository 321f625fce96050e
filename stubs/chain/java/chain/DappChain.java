package chain;

import org.velrarex.protos.Contract;

import java.io.IOException;

/**
 * The DApp chain: a second ledger with its own node. The gateway contracts that the app's
 * DepositActivity names move TRX between the chains: depositTRX() on the main chain's gateway
 * takes the call value there and credits the same address here; withdrawTRX() on this chain's
 * gateway does the reverse, less the DApp-to-main fee that the backend announces (MiscEndpoints).
 */
public class DappChain {

    static final String MAIN_GATEWAY = "TSsMzv9R5nviYTyvsBeLV681grVdhFFGR2", SIDE_GATEWAY = "TYTjDTLmJSrYC77SDeeqqurKBXp3eW8Vsv";
    private static Ledger main, side;

    public final Ledger ledger;
    public final Node node;

    DappChain(Ledger mainLedger) throws IOException {
        ledger = Ledger.load();
        for (Ledger.Account a : ledger.accounts) {
            a.balance = 0;
            a.assets.clear();
            a.frozenNet = a.frozenEnergy = 0;
        }
        node = new Node(ledger, Backend.freePort());
        main = mainLedger;
        side = ledger;
    }

    public String nodeAddress() {
        return "127.0.0.1:" + node.port();
    }

    static boolean isGateway(String address) {
        return MAIN_GATEWAY.equals(address) || SIDE_GATEWAY.equals(address);
    }

    /** A gateway call on ledger l: checks it, and with run moves the call value to the other chain. */
    static long apply(Ledger l, Ledger.Account owner, Contract.TriggerSmartContract c, Ledger.Tx rec, boolean run) {
        String gateway = Ledger.b58(c.getContractAddress());
        boolean deposit = l == main && gateway.equals(MAIN_GATEWAY);
        if (!deposit && !(l == side && gateway.equals(SIDE_GATEWAY))) {
            throw Ledger.refused("no contract at " + gateway);
        }
        long fee = deposit ? 0 : MiscEndpoints.DAPP_TO_MAIN_FEE;
        if (c.getCallValue() <= fee || owner.balance < c.getCallValue()) {
            throw Ledger.refused(c.getCallValue() <= fee ? "call value must be greater than " + fee + " sun" : "balance is not sufficient");
        }
        rec.to = gateway;
        rec.amount = c.getCallValue();
        if (run) {
            Ledger other = deposit ? side : main;
            Ledger.Account to = other.account(owner.address);
            if (to == null) {
                to = new Ledger.Account();
                to.address = owner.address;
                to.createTime = System.currentTimeMillis();
                other.accounts.add(to);
            }
            owner.balance -= c.getCallValue();
            synchronized (other) {
                to.balance += c.getCallValue() - fee;
            }
        }
        return c.getCallValue();
    }
}
