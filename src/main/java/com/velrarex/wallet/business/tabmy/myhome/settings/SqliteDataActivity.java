/*
 * Debug screen with four buttons that exercise the local address table and the node connection:
 * reading logs every stored address row, inserting adds a sample row, changing overwrites the row
 * with id 1, and the socket test times a TCP connect to the configured node. Each click goes
 * through onViewClicked to one handler. Database calls run directly from the click handler, while
 * the socket test is handed to a thread pool. Results go to logcat under the tag "tester", and a
 * toast tells the user to read the logs.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.db.Controller.AddressController;
import com.velrarex.wallet.db.bean.AddressDao;
import com.velrarex.wallet.utils.ToastUtil;

import java.net.Socket;

import org.velrarex.net.SpAPI;
import java.util.List;

public class SqliteDataActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.change_data)
    TextView cdata;
    @BindView(R.id.insert_data)
    TextView idata;
    @BindView(R.id.read_data)
    TextView rdata;
    @BindView(R.id.socket_test)
    TextView socketTest;

    @Override
    protected void setLayout() {
        setView(R.layout.activity_sqlite_data, 1);
        setHeaderBar("Sqlite数据读写");
    }

    @Override
    protected void processData() {

    }

    /**
     * Dispatches by view id; an id not listed here falls through to default and does nothing.
     */
    @OnClick({R.id.socket_test, R.id.insert_data, R.id.read_data, R.id.change_data })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.insert_data:
                insertData();
                break;
            case R.id.change_data:
                changeData();
                break;
            case R.id.read_data:
                readData();
                break;

            case R.id.socket_test:

                threadSocket();
                break;
            default:
                break;
        }
    }

    /**
     * The connect is moved off the UI thread because Android throws NetworkOnMainThreadException
     * for socket I/O on the main thread; the catch here only sees what escapes socket()'s own
     * handler.
     */
    public void threadSocket(){
        ThreadPoolManager.newInstance().addExecuteTask(() -> {
            try {
                socket();
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }


    // Measures how long it takes to open a connection to the test node.
    public void socket(){
        Log.i("tester", "startNode address:     isFullNode:  ");
        long startTime = System.currentTimeMillis();
        try {
            // The Socket constructor connects before it returns, so runTime covers the whole
            // connect. A refused or unreachable host skips to the catch and logs the exception in
            // place of a time.
            // The configured full node, "host:port".
            String node = SpAPI.THIS.getIP();
            // Splits at the last colon, so "a.b:18888" gives host "a.b" and port 18888; a value
            // with no colon makes substring(0, -1) throw, which the catch logs instead of a time.
            Socket socket = new Socket(node.substring(0, node.lastIndexOf(':')), Integer.parseInt(node.substring(node.lastIndexOf(':') + 1)));
            socket.close();
            long endTime = System.currentTimeMillis();
            long runTime = (endTime - startTime);
           Log.i("tester", "test node runtime : " + runTime );
        } catch (Exception e) {
            Log.i("tester", "test node runtime : " + e.toString() );
        }

    }

    /**
     * The toast is shown once the search returns, before any row is logged; an empty table logs
     * nothing.
     */
    public void readData(){
        List<AddressDao> datas = AddressController.getInstance(this).searchAll();
        ToastUtil.getInstance().show(this,"operation finished. read logs.");
        for (int i =0; i<datas.size();i++){
            AddressDao t = datas.get(i);
            Log.d("tester","the address is " + t.getId() + " " + t.getName() + " " + t.getAddress()+ " " + t.getDescription());
        }
    }

    public void insertData(){
        long startTime = System.currentTimeMillis();
        AddressDao data = new AddressDao();
        data.name = "sample";
        // The current millisecond time fills both text fields, so rows from separate presses can
        // be told apart in the log.
        data.address = "" + startTime;
        data.description = "" + startTime;
        AddressController.getInstance(this).insert(data);
        ToastUtil.getInstance().show(this,"operation finished. read logs.");
    }

    public void changeData(){
        long startTime = System.currentTimeMillis();
        AddressDao data = new AddressDao();
        data.name = "sample";
        data.address = "" + startTime;
        data.description = "" + startTime;
        // The fixed id 1 means every press writes new timestamp values into the same row.
        data.setId(1L);
        AddressController.getInstance(this).update(data);
        ToastUtil.getInstance().show(this,"operation finished. read logs.");
    }


    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Finishes after the base handling so the back button in the header always closes this
        // screen.
        this.finish();
    }
}
