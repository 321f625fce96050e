/*
 * Keeps one WebSocket to the multi-signature socket endpoint for one address and passes its events
 * to the registered listeners. start opens a new socket or reuses the open one, addListenter
 * registers callbacks, and removeListener closes the socket once no listeners remain. The inner
 * Relay drops events from sockets that have since been replaced. It also clears the shared socket
 * field when the current socket closes or fails, so the next start opens a new one.
 */
package com.velrarex.wallet.net;

import com.velrarex.tron_base.frame.net.IRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One WebSocket to the backend that sends the multi-signature transactions waiting for an address
 * (a DealSignOutput.DataBeanX as JSON) whenever they change. Listeners get every event of the
 * current socket, on OkHttp's thread.
 */
public class SocketManager {
    private static SocketManager instance;
    /**
     * All sockets share one client. The 30-second ping lets OkHttp detect a dead connection and
     * report it through onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    /**
     * The list is copy-on-write, so the relay loops iterate over a snapshot and do not throw when
     * other threads add or remove listeners.
     */
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private WebSocket webSocket;
    private String address;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * Opens the socket for address on netType (0 the main chain). An open socket for the same
     * address is kept unless restart is true.
     */
    public synchronized SocketManager start(String address, int netType, boolean restart) {
        if (webSocket != null && !restart && address.equals(this.address)) {
            return this;
        }
        // Closing first leaves at most one current socket, and Relay then drops the events of the
        // closed one.
        close();
        this.address = address;
        // Turns the HTTP base URL into a WebSocket URL: an https base becomes wss and an http base
        // becomes ws.
        String base = IRequest.getBaseUrl().replaceFirst("^http", "ws");
        // Adds a slash only when the base lacks one, e.g. a base ending in / gives base +
        // api/v1/multisign/socket?address=...&netType=0.
        String url = base + (base.endsWith("/") ? "" : "/") + "api/v1/multisign/socket?address=" + address + "&netType=" + netType;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new Relay());
        return this;
    }

    public SocketManager addListenter(SocketListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    /** The socket closes when its last listener leaves. */
    public synchronized void removeListener(SocketListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            close();
        }
    }

    private void close() {
        if (webSocket != null) {
            // Code 1000 is a normal closure. The field is cleared at once, so later callbacks from
            // this socket fail the current check.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    /** Passes on the events of the current socket only; a replaced one is ignored. */
    private class Relay extends WebSocketListener {
        private boolean current(WebSocket ws) {
            synchronized (SocketManager.this) {
                return ws == webSocket;
            }
        }

        /**
         * Clears the field only while ws is still current, so a late close of a replaced socket
         * cannot null out the socket that replaced it.
         */
        private boolean release(WebSocket ws) {
            synchronized (SocketManager.this) {
                if (ws != webSocket) return false;
                webSocket = null;
                return true;
            }
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            if (current(ws)) for (SocketListener l : listeners) l.open(ws, response);
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (current(ws)) for (SocketListener l : listeners) l.onMessage(ws, text);
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            if (current(ws)) for (SocketListener l : listeners) l.onClosing(ws, code, reason);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            // Closed and failure events go through release, so listeners hear only one of them per
            // socket, and the next start then opens a new socket.
            if (release(ws)) for (SocketListener l : listeners) l.onClosed(ws, code, reason);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            if (release(ws)) for (SocketListener l : listeners) l.onFailure(ws, t, response);
        }
    }

    public interface SocketListener {
        void onMessage(WebSocket webSocket, String text);

        void onClosed(WebSocket webSocket, int code, String reason);

        void onClosing(WebSocket webSocket, int code, String reason);

        void onFailure(WebSocket webSocket, Throwable t, Response response);

        void open(WebSocket webSocket, Response response);
    }
}
