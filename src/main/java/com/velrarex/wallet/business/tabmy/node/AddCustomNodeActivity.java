/*
 * Edits the custom node lists kept as two string sets, full and solidity, in the custom_nodes
 * preferences, and makes a saved node the active one. The caller passes the node being edited, or
 * null to add one, together with its type. processData fills the host and port fields from the
 * text on either side of the last colon and offers a two-item type dropdown. On delete or save,
 * onViewClicked first drops the edited node from its original set. It then either saves that set,
 * or validates the fields, stores host:port under the chosen type, points SpAPI at it and calls
 * initGRpc.
 */
package com.velrarex.wallet.business.tabmy.node;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

import org.velrarex.net.IGrpcClient;
import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Adds, edits or deletes a custom full or solidity node ("host:port"); a saved node becomes the
 * node the app talks to.
 */
public class AddCustomNodeActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    private static final String NODE = "NODE";
    private static final String FULL = "FULL";
    /**
     * Accepts only letters, digits, dots and hyphens, so a host that contains a colon or a space
     * is rejected.
     */
    private static final Pattern HOST = Pattern.compile("[A-Za-z0-9.\\-]+");

    RelativeLayout rlNodeSelect;
    TextView tvSelectedName;
    RecyclerView recyclerView;
    ImageView mArrowIv;
    EditText etNodeIP;
    ErrorEdiTextLayout eetNodeIp;
    EditText etNodePort;
    ErrorEdiTextLayout eetNodePort;
    Button btnNext;
    Button btnDelete;

    /**
     * The type picked in the dropdown; it starts from the intent extra and can end up different
     * from the type the node was opened with.
     */
    private boolean full = true;
    /**
     * The node being edited as passed in; null means a new node is being added.
     */
    private String node;

    /** node null: add a new one. */
    public static void start(Context context, String node, boolean full) {
        context.startActivity(new Intent(context, AddCustomNodeActivity.class).putExtra(NODE, node).putExtra(FULL, full));
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("custom_nodes", Context.MODE_PRIVATE);
    }

    /** The saved custom nodes of one type. */
    public static Set<String> getNodes(Context context, boolean full) {
        // Wraps the stored set in a new HashSet so that callers can add and remove entries before
        // saving; a missing key gives an empty set.
        return new HashSet<>(sp(context).getStringSet(full ? "full" : "sol", new HashSet<>()));
    }

    private static void saveNodes(Context context, boolean full, Set<String> nodes) {
        sp(context).edit().putStringSet(full ? "full" : "sol", nodes).apply();
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_add_custom_node, 1);
        setHeaderBar(getString(R.string.custom_node));
    }

    @Override
    protected void processData() {
        node = getIntent().getStringExtra(NODE);
        full = getIntent().getBooleanExtra(FULL, true);
        // Delete is offered only when an existing node is being edited.
        btnDelete.setVisibility(node == null ? View.GONE : View.VISIBLE);
        if (node != null && node.contains(":")) {
            etNodeIP.setText(node.substring(0, node.lastIndexOf(':')));
            etNodePort.setText(node.substring(node.lastIndexOf(':') + 1));
        }
        final String[] types = {getString(R.string.full_node), getString(R.string.solidity_node)};
        tvSelectedName.setText(types[full ? 0 : 1]);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Two plain text rows, with index 0 for full and 1 for solidity. Tapping a row sets full
        // and collapses the list, and rlNodeSelect toggles the list open again.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(30, 30, 30, 30);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(types[position]);
                holder.itemView.setOnClickListener(v -> {
                    full = holder.getAdapterPosition() == 0;
                    tvSelectedName.setText(types[full ? 0 : 1]);
                    recyclerView.setVisibility(View.GONE);
                });
            }

            @Override
            public int getItemCount() {
                return types.length;
            }
        });
        rlNodeSelect.setOnClickListener(v -> recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    public void onViewClicked(View view) {
        // Uses the node's original type from the intent, not the current selection, so the old
        // entry is removed from the set it was saved in.
        boolean oldFull = getIntent().getBooleanExtra(FULL, true);
        Set<String> nodes = getNodes(this, oldFull);
        if (node != null) {
            // Removing the entry before the delete or save branch makes an edit replace the old
            // entry rather than sit beside it. Removing an entry that is absent changes nothing.
            nodes.remove(node);
        }
        if (view.getId() == R.id.bt_delete) {
            saveNodes(this, oldFull, nodes);
            ToastSuc(R.string.success3);
            finish();
            return;
        }
        String ip = StringTronUtil.getText(etNodeIP);
        String port = StringTronUtil.getText(etNodePort);
        boolean ipOk = HOST.matcher(ip).matches();
        // Requires 1 to 5 digits and then a value from 1 to 65535: "0" and "70000" fail, and
        // "50051" passes. The digit check runs first, so parseInt never sees non-digits.
        boolean portOk = port.matches("\\d{1,5}") && Integer.parseInt(port) > 0 && Integer.parseInt(port) < 65536;
        // Both messages are set on every attempt, and each field's error is shown or hidden on its
        // own, so both errors can appear together.
        eetNodeIp.setTextError(getString(R.string.node_ip_error));
        eetNodePort.setTextError(getString(R.string.node_port_error));
        if (ipOk) eetNodeIp.hideError(); else eetNodeIp.showError();
        if (portOk) eetNodePort.hideError(); else eetNodePort.showError();
        if (!ipOk || !portOk) {
            return;
        }
        String newNode = ip + ":" + port;
        // When the type was switched, the original set (already without the old entry) is saved,
        // and the target type's set is loaded instead.
        if (oldFull != full) {
            saveNodes(this, oldFull, nodes);
            nodes = getNodes(this, full);
        }
        // The target is a set, so saving an existing host:port again does not duplicate it.
        nodes.add(newNode);
        saveNodes(this, full, nodes);
        // The saved node becomes the active full or solidity node in SpAPI, and initGRpc is called
        // only after that setting changes.
        if (full) {
            SpAPI.THIS.setIP(newNode);
            SpAPI.THIS.setCustomFull(true);
        } else {
            SpAPI.THIS.setSolIP(newNode);
            SpAPI.THIS.setCustomSol(true);
        }
        IGrpcClient.THIS.initGRpc();
        ToastSuc(R.string.success3);
        finish();
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }
}
