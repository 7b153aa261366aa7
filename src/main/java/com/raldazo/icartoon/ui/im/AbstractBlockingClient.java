package com.raldazo.icartoon.ui.im;

import android.text.TextUtils;

import com.common.log.AppLogger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Blocking socket client of the IM ("horn") server, run as a Runnable on its own thread. Every
 * packet is a 16-byte big-endian header (packet length 4, header length 2, version 2, operation 4,
 * sequence 4) followed by the body. After connecting it sends the token as an auth packet, then
 * reads packets until the connection ends. When a connection ends, for whatever reason, the
 * observers are notified so they can reconnect.
 */
public abstract class AbstractBlockingClient extends Observable implements Runnable {

    protected static final int HEADER_LENGTH = 16;
    protected static final int PROTOCOL_VERSION = 1;
    protected static final int OP_HEARTBEAT = 2;
    protected static final int OP_HEARTBEAT_REPLY = 3;
    protected static final int OP_DISCONNECT_REPLY = 6;
    protected static final int OP_AUTH = 7;
    protected static final int OP_AUTH_REPLY = 8;
    private static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    private static final long HEARTBEAT_MS = 30 * 1000;
    /** A larger body is taken as a broken stream. */
    private static final int MAX_BODY = 4 * 1024 * 1024;

    private volatile String server;
    private volatile String port;
    private volatile String token;
    private Socket socket;
    private OutputStream out;
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final AtomicInteger sequence = new AtomicInteger();
    private Timer heartBeatTimer;

    public AbstractBlockingClient(String server, String port, String token) {
        this.server = server;
        this.port = port;
        this.token = token;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * True from the start of run until its connection has ended.
     */
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public void run() {
        // A second thread on the same client returns at once.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        int portNumber = -1;
        try {
            portNumber = Integer.parseInt(port.trim());
        } catch (Throwable ignored) {
        }
        // Without an address there is nothing to connect or retry against, so no observer is told.
        if (TextUtils.isEmpty(server) || portNumber <= 0) {
            running.set(false);
            return;
        }
        boolean wasConnected = false;
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(server, portNumber), CONNECT_TIMEOUT_MS);
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
            }
            wasConnected = true;
            connected(true);
            send(OP_AUTH, token == null ? new byte[0] : token.getBytes(StandardCharsets.UTF_8));
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            byte[] head = new byte[HEADER_LENGTH];
            while (running.get()) {
                in.readFully(head);
                long packetLen = BruteForceCoding.decodeIntBigEndian(head, 0, 4);
                long headerLen = BruteForceCoding.decodeIntBigEndian(head, 4, 2);
                long version = BruteForceCoding.decodeIntBigEndian(head, 6, 2);
                long op = BruteForceCoding.decodeIntBigEndian(head, 8, 4);
                long seq = BruteForceCoding.decodeIntBigEndian(head, 12, 4);
                long bodyLen = packetLen - headerLen;
                if (headerLen < HEADER_LENGTH || bodyLen < 0 || bodyLen > MAX_BODY) {
                    throw new IOException("bad packet header");
                }
                in.skipBytes((int) headerLen - HEADER_LENGTH);
                byte[] body = new byte[(int) bodyLen];
                in.readFully(body);
                if (op == OP_AUTH_REPLY) {
                    authSuccess(new String(body, StandardCharsets.UTF_8));
                } else if (op == OP_HEARTBEAT_REPLY) {
                    heartBeatReceived();
                } else if (op == OP_DISCONNECT_REPLY) {
                    messageReceived(new String(body, StandardCharsets.UTF_8));
                    break;
                } else {
                    messageReceived(packetLen, headerLen, version, op, seq, body);
                }
            }
        } catch (Throwable e) {
            AppLogger.e("im connection ended: " + e);
            if (!wasConnected) {
                connected(false);
            }
        } finally {
            closeSocket(s);
            running.set(false);
            if (wasConnected) {
                disconnected();
            }
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Writes one packet; false when not connected or the write failed (the connection is then
     * closed, which ends run).
     */
    public boolean send(int op, byte[] body) {
        if (body == null) {
            body = new byte[0];
        }
        byte[] packet = new byte[HEADER_LENGTH + body.length];
        int offset = BruteForceCoding.encodeIntBigEndian(packet, packet.length, 0, 4);
        offset = BruteForceCoding.encodeIntBigEndian(packet, HEADER_LENGTH, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(packet, PROTOCOL_VERSION, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(packet, op, offset, 4);
        offset = BruteForceCoding.encodeIntBigEndian(packet, sequence.incrementAndGet(), offset, 4);
        System.arraycopy(body, 0, packet, offset, body.length);
        synchronized (this) {
            if (out == null) {
                return false;
            }
            try {
                out.write(packet);
                out.flush();
                return true;
            } catch (IOException e) {
                closeSocket(socket);
                return false;
            }
        }
    }

    /**
     * Starts sending a heartbeat every 30 s for as long as this client exists; a heartbeat falls
     * through while no connection is open.
     */
    protected synchronized void heartBeat() {
        if (heartBeatTimer != null) {
            return;
        }
        heartBeatTimer = new Timer("im-heartbeat", true);
        heartBeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                send(OP_HEARTBEAT, null);
            }
        }, HEARTBEAT_MS, HEARTBEAT_MS);
    }

    /**
     * Closes the current connection; run then ends and tells the observers.
     */
    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        closeSocket(s);
    }

    /**
     * Ends the read loop and closes the connection.
     */
    public void stop() {
        running.set(false);
        disconnect();
    }

    private synchronized void closeSocket(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        if (s == socket) {
            socket = null;
            out = null;
        }
    }

    /** A packet other than the auth, heartbeat and disconnect replies; data is its body. */
    protected abstract void messageReceived(long packetLen, long headerLen, long ver, long op, long seq, byte[] data);

    /** The text the server sends with its disconnect reply, just before it closes. */
    protected abstract void messageReceived(String message);

    protected abstract void heartBeatReceived();

    /** The server's answer to the auth packet. */
    protected abstract void authSuccess(String message);

    /** Called with true once connected, or with false when the connection could not be made. */
    protected abstract void connected(boolean success);

    protected abstract void disconnected();
}
