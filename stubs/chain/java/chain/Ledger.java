package chain;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's in-memory state, loaded from chain/ledger.json.
 */
public class Ledger {

    public List<Chain> chains = new ArrayList<>();

    public static class Chain {
        public String chainId;
        public String chainName;
        public boolean isMainChain;
    }

    static Ledger load() {
        return new Gson().fromJson(new InputStreamReader(
                Ledger.class.getResourceAsStream("/chain/ledger.json"), StandardCharsets.UTF_8), Ledger.class);
    }
}
