package chain;

import java.io.IOException;

/**
 * The chain stand-in: the backend (HTTP) that the app's HttpAPI calls and, beside it, the node
 * that the node lists point at, both on 127.0.0.1 over one in-memory ledger. Not the real
 * network: tests and the start command run the app against it.
 * Run on its own: ChainStandIn [httpPort] [nodePort] (defaults 18090, 18091).
 */
public class ChainStandIn {

    private static ChainStandIn running;

    public final Ledger ledger;
    public final Backend backend;
    public final Node node;
    public final int nodePort;

    public ChainStandIn(int httpPort, int nodePort) throws IOException {
        this.ledger = Ledger.load();
        this.node = new Node(ledger, nodePort);
        this.nodePort = node.port();
        this.backend = new Backend(ledger, httpPort, this);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + backend.port() + "/";
    }

    public String nodeAddress() {
        return "127.0.0.1:" + nodePort;
    }

    /**
     * Starts one stand-in for this process on free ports and points the app's backend setting
     * (system property wallet.backend) at it.
     */
    public static synchronized ChainStandIn start() throws IOException {
        if (running == null) {
            running = new ChainStandIn(0, Backend.freePort());
            System.setProperty("wallet.backend", running.baseUrl());
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        int node = args.length > 1 ? Integer.parseInt(args[1]) : 18091;
        ChainStandIn standIn = new ChainStandIn(http, node);
        System.out.println("chain stand-in: backend " + standIn.baseUrl() + ", node " + standIn.nodeAddress());
    }
}
