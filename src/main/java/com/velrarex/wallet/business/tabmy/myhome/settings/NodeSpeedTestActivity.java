/*
 * Lists nodes of one kind, full or solidity as toggled by the two tabs, and times a connection to
 * each. The list holds the backend's nodes for IRequest.ENVIRONMENT, followed by any custom nodes
 * not already in it. Each node is pinged on a worker thread, its time is stored in times, and the
 * adapter redraws as each result arrives. A tap makes the node current and reconnects gRPC; a long
 * tap edits it only when it is a custom node.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.ISubscriber;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.NodeOutput;
import com.velrarex.wallet.business.tabmy.node.AddCustomNodeActivity;
import com.velrarex.wallet.net.HttpAPI;

import org.velrarex.net.IGrpcClient;
import org.velrarex.net.SpAPI;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The full or solidity nodes of the network (the backend's list and the custom ones) with the
 * time a connection takes; a tap connects to a node, a long tap edits a custom one.
 */
public class NodeSpeedTestActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    TextView tvFullNode;
    TextView tvSolidityNode;
    RecyclerView rcList;
    TextView tvChindId;

    /**
     * true shows full nodes and false solidity nodes; it also decides which address connect
     * changes.
     */
    private boolean full = true;
    /**
     * The backend's last node lists. This is null until the backend answers, and after a failure,
     * so only custom nodes show then.
     */
    private NodeOutput.DataBean nodes;
    private final List<String> list = new ArrayList<>();
    /**
     * Milliseconds per node: a missing key shows "..." while its ping runs, and -1 shows the
     * timeout text. Entries survive tab switches and reloads, so a node pinged before shows its
     * old time until the new one arrives.
     */
    private final Map<String, Long> times = new HashMap<>();
    private RxManager rxManager = new RxManager();

    @Override
    protected void setLayout() {
        setView(R.layout.ac_node_speed, 1);
        setHeaderBarAndRightTv(getString(R.string.node_speed_test), getString(R.string.custom_node));
    }

    @Override
    protected void processData() {
        tvChindId.setText(SpAPI.THIS.getCurrentChainName());
        rcList.setLayoutManager(new LinearLayoutManager(this));
        rcList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(30, 30, 30, 30);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String node = list.get(position);
                Long time = times.get(node);
                // The current address for this kind gets the check mark; connect redraws the
                // adapter so the mark moves.
                String current = full ? SpAPI.THIS.getIP() : SpAPI.THIS.getSolIP();
                ((TextView) holder.itemView).setText((node.equals(current) ? "✓ " : "") + node + "  "
                        + (time == null ? "..." : time < 0 ? getString(R.string.node_timeout) : time + "ms"));
                holder.itemView.setOnClickListener(v -> connect(node));
                holder.itemView.setOnLongClickListener(v -> {
                    // Returning false for a backend node leaves the long press unhandled.
                    if (!AddCustomNodeActivity.getNodes(mContext, full).contains(node)) {
                        return false;
                    }
                    AddCustomNodeActivity.start(mContext, node, full);
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // The current environment's string form is sent under net, as in SwitchVersionActivity.
        RequestBody info = RequestBody.create(MediaType.parse("application/json"), "{\"net\":\"" + IRequest.ENVIRONMENT + "\"}");
        rxManager.add(IRequest.getAPI(HttpAPI.class).getNodes(info).compose(RxSchedulers.io_main())
                .subscribe(new ISubscriber<>(new ICallback<NodeOutput>() {
                    @Override
                    public void onResponse(String tag, NodeOutput output) {
                        nodes = output == null ? null : output.data;
                        showList();
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        // The list is still shown after the error, holding only custom nodes
                        // unless an earlier answer is kept.
                        ToastError();
                        showList();
                    }
                })));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from AddCustomNodeActivity the list is rebuilt, so added or edited
        // custom nodes appear and are timed. The list stays empty until showList first runs, so
        // nothing is done before then.
        if (list.size() > 0) {
            showList();
        }
    }

    private void showList() {
        tvFullNode.setSelected(full);
        tvSolidityNode.setSelected(!full);
        list.clear();
        List<String> given = nodes == null ? null : full ? nodes.fullnode : nodes.soliditynode;
        if (given != null) {
            list.addAll(given);
        }
        for (String node : AddCustomNodeActivity.getNodes(this, full)) {
            // The containment check keeps a custom node equal to a backend node from appearing
            // twice.
            if (!list.contains(node)) list.add(node);
        }
        rcList.getAdapter().notifyDataSetChanged();
        // Each call starts one ping per node, so repeated calls ping again. Results are written to
        // times only inside runOnUIThread.
        for (String node : new ArrayList<>(list)) {
            runOnThreeThread(() -> {
                long time = ping(node);
                runOnUIThread(() -> {
                    times.put(node, time);
                    rcList.getAdapter().notifyDataSetChanged();
                });
            });
        }
    }

    /** Milliseconds to open a connection to "host:port"; -1 when it fails. */
    public static long ping(String node) {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            int colon = node.lastIndexOf(':');
            // The string splits at the last colon, so "abc:50051" connects to host abc on port
            // 50051. A node without a colon, a bad port, or no connection within 3000 ms throws
            // and gives -1.
            socket.connect(new InetSocketAddress(node.substring(0, colon), Integer.parseInt(node.substring(colon + 1))), 3000);
            return System.currentTimeMillis() - start;
        } catch (Exception e) {
            return -1;
        }
    }

    private void connect(String node) {
        // connect marks the node as chosen by the user with the custom flag, while
        // SwitchVersionActivity clears that flag.
        if (full) {
            SpAPI.THIS.setIP(node);
            SpAPI.THIS.setCustomFull(true);
        } else {
            SpAPI.THIS.setSolIP(node);
            SpAPI.THIS.setCustomSol(true);
        }
        IGrpcClient.THIS.initGRpc();
        rcList.getAdapter().notifyDataSetChanged();
        ToastSuc(R.string.success3);
    }

    public void onViewClicked(View view) {
        // Any click other than tv_full_node selects the solidity list.
        full = view.getId() == R.id.tv_full_node;
        showList();
    }

    @Override
    protected void onRightTextClick() {
        AddCustomNodeActivity.start(this, null, full);
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }
}
