// Stand-in for the app's IM ("horn") server (its backend cannot be had): a loopback socket server,
// JDK only, speaking what the app's client (ui/im/AbstractBlockingClient, ImClient, PrivateChatLogic,
// model/OperationCode) sends and reads. Every packet is a 16-byte big-endian header (packet length 4,
// header length 2, version 2, operation 4, sequence 4) and a body; the bodies of the private chat and
// the broadcasts are protobuf messages (proto3.KMMsgBody, KMHornMessage), coded here by their field
// numbers. A connection is authenticated by the user's community authcode; a private message is kept
// and relayed to its recipient (notified when connected, pulled when not); each message bought in the
// broadcast room (HornApi) is pushed to every connected user. It listens on the port of the system
// property standin.im.port (default 7070; empty: not started), which the config's horn section names.
package com.raldazo.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ImServer {

    private static final int HEADER = 16, VERSION = 1;
    private static final int HEARTBEAT = 2, HEARTBEAT_REPLY = 3, AUTH = 7, AUTH_REPLY = 8;
    private static final int SEND = 4, SEND_REPLY = 5, NOTIFY = 1000, PULL_REPLY = 1001, BROADCAST = 1003;
    private static final int PULL = 1005, ACK = 1006;
    /** A larger body is taken as a broken stream. */
    private static final int MAX_BODY = 1024 * 1024;
    /** The messages kept, as long as the JVM runs (like the Store); the id is the place + 1. */
    private static final List<Msg> MESSAGES = new ArrayList<>();
    private static volatile ImServer open;

    /** A private message: its fields as sent (KMMsgBody.MsgBody), the id given here, whether its recipient acknowledged it. */
    private static final class Msg {
        long id, from, to, created;
        int platform;
        String action, type, content, randomId;
        boolean acked;
    }

    private final Store store;
    private final ServerSocket server;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();

    /** The port of the config's horn section ("" when the server is not started). */
    static String port() {
        return System.getProperty("standin.im.port", "7070").trim();
    }

    /** Starts listening (null when no port is set). */
    static ImServer start(Store store) throws IOException {
        if (port().isEmpty()) {
            return null;
        }
        ImServer im = new ImServer(store);
        open = im;
        Thread t = new Thread(im::accept, "standin-im");
        t.setDaemon(true);
        t.start();
        return im;
    }

    private ImServer(Store store) throws IOException {
        this.store = store;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port())), 50);
    }

    void close() {
        if (open == this) {
            open = null;
        }
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            c.close();
        }
    }

    /** Whether the user has an authenticated connection now. */
    static boolean online(String uid) {
        ImServer im = open;
        if (im != null) {
            for (Conn c : im.conns) {
                if (uid.equals(c.uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Pushes a broadcast of the room (a HornApi message) to every connected user. */
    static void broadcast(Map<String, Object> horn) {
        ImServer im = open;
        if (im == null) {
            return;
        }
        byte[] body = new Proto().num(1, (Long) horn.get("id")).str(2, (String) horn.get("action"))
                .str(3, (String) horn.get("type")).str(4, (String) horn.get("content")).str(5, (String) horn.get("url"))
                .str(6, (String) horn.get("color")).num(7, (Integer) horn.get("status"))
                .num(10, (Integer) horn.get("duration")).num(12, (Long) horn.get("from_user_id"))
                .str(13, (String) horn.get("from_user_name")).num(14, (Integer) horn.get("if_offical"))
                .num(15, (Integer) horn.get("top_duration")).bytes();
        for (Conn c : im.conns) {
            if (c.uid != null) {
                c.write(BROADCAST, 0, body);
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                conns.add(c);
                Thread t = new Thread(c::read, "standin-im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client's connection; uid is set once its auth packet named a user. */
    private final class Conn {
        final Socket socket;
        final OutputStream out;
        volatile String uid;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            out = socket.getOutputStream();
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                byte[] head = new byte[HEADER];
                while (true) {
                    in.readFully(head);
                    long packetLen = number(head, 0, 4), headerLen = number(head, 4, 2);
                    int op = (int) number(head, 8, 4), seq = (int) number(head, 12, 4);
                    if (headerLen < HEADER || packetLen < headerLen || packetLen - headerLen > MAX_BODY) {
                        return;
                    }
                    in.skipBytes((int) headerLen - HEADER);
                    byte[] body = new byte[(int) (packetLen - headerLen)];
                    in.readFully(body);
                    if (!handle(op, seq, body)) {
                        return;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // The client went away or sent what cannot be read: the connection ends.
            } finally {
                close();
            }
        }

        /** Answers one packet; false ends the connection. */
        boolean handle(int op, int seq, byte[] body) {
            if (op == AUTH) {
                uid = user(new String(body, StandardCharsets.UTF_8));
                write(AUTH_REPLY, seq, (uid == null ? "Auth failed!" : "Auth success: " + uid).getBytes(StandardCharsets.UTF_8));
                return uid != null;
            }
            if (uid == null) {
                return false;
            }
            switch (op) {
                case HEARTBEAT:
                    write(HEARTBEAT_REPLY, seq, new byte[0]);
                    break;
                case SEND:
                    send(seq, Proto.read(body));
                    break;
                case PULL:
                    pull(seq, Proto.read(body));
                    break;
                case ACK:
                    ack(Proto.read(body));
                    break;
                default:
                    break;
            }
            return true;
        }

        /** Keeps a message of this user (MsgBody), answers it (MsgReplyBody) and notifies its recipient's connections. */
        private void send(int seq, Map<Integer, List<Object>> f) {
            Msg m = new Msg();
            m.from = Proto.num(f, 3);
            m.to = Proto.num(f, 4);
            m.action = Proto.str(f, 5);
            m.type = Proto.str(f, 6);
            m.content = Proto.str(f, 7);
            m.created = Proto.num(f, 9) > 0 ? Proto.num(f, 9) : System.currentTimeMillis();
            m.platform = (int) Proto.num(f, 10);
            m.randomId = Proto.str(f, 13);
            String refused = !uid.equals(String.valueOf(m.from)) ? "发送者与登录用户不符"
                    : !known(String.valueOf(m.to)) ? "用户不存在" : m.content.isEmpty() ? "消息不能为空" : null;
            if (refused == null) {
                synchronized (MESSAGES) {
                    m.id = MESSAGES.size() + 1;
                    MESSAGES.add(m);
                }
            }
            write(SEND_REPLY, seq, new Proto().num(1, m.id).str(2, m.action).num(3, m.created).num(4, refused == null ? 0 : 1)
                    .str(5, refused).str(6, m.randomId).bytes());
            if (refused == null) {
                for (Conn c : conns) {
                    if (String.valueOf(m.to).equals(c.uid)) {
                        c.write(NOTIFY, 0, body(m));
                    }
                }
            }
        }

        /** Answers a pull (PullBody) with this user's unacknowledged messages after min_id, oldest first (PullReplyBody). */
        private void pull(int seq, Map<Integer, List<Object>> f) {
            long minId = Proto.num(f, 4);
            long limit = Proto.num(f, 5) > 0 ? Proto.num(f, 5) : 50;
            Proto reply = new Proto();
            int count = 0;
            synchronized (MESSAGES) {
                for (Msg m : MESSAGES) {
                    if (count < limit && m.id > minId && !m.acked && uid.equals(String.valueOf(m.to))) {
                        reply.msg(5, body(m));
                        count++;
                    }
                }
            }
            write(PULL_REPLY, seq, reply.num(2, count).str(3, Proto.str(f, 3)).num(4, minId).str(6, Proto.str(f, 2)).bytes());
        }

        /** Marks this user's messages of an AckBody as received. */
        private void ack(Map<Integer, List<Object>> f) {
            List<Long> ids = Proto.nums(f, 4);
            synchronized (MESSAGES) {
                for (Msg m : MESSAGES) {
                    if (ids.contains(m.id) && uid.equals(String.valueOf(m.to))) {
                        m.acked = true;
                    }
                }
            }
        }

        synchronized void write(int op, int seq, byte[] body) {
            byte[] packet = new byte[HEADER + body.length];
            put(packet, 0, 4, packet.length);
            put(packet, 4, 2, HEADER);
            put(packet, 6, 2, VERSION);
            put(packet, 8, 4, op);
            put(packet, 12, 4, seq);
            System.arraycopy(body, 0, packet, HEADER, body.length);
            try {
                out.write(packet);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The user whose community authcode the auth packet holds (the client's token JSON, or the bare code), or null. */
    private String user(String token) {
        String code = token.trim();
        if (code.startsWith("{")) {
            Object t = ((Map<?, ?>) Json.parse(code)).get("token");
            code = t == null ? "" : String.valueOf(t);
        }
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (!code.isEmpty() && code.equals(u.communityAuth)) {
                    return u.uid;
                }
            }
        }
        return null;
    }

    private boolean known(String uid) {
        synchronized (store) {
            return store.users.containsKey(uid);
        }
    }

    /** A kept message as a MsgBody. */
    private static byte[] body(Msg m) {
        return new Proto().num(1, m.id).num(2, m.to).num(3, m.from).num(4, m.to).str(5, m.action).str(6, m.type)
                .str(7, m.content).num(9, m.created).num(10, m.platform).str(13, m.randomId).bytes();
    }

    private static long number(byte[] b, int offset, int size) {
        long v = 0;
        for (int i = 0; i < size; i++) {
            v = (v << 8) | (b[offset + i] & 0xff);
        }
        return v;
    }

    private static void put(byte[] b, int offset, int size, long v) {
        for (int i = size - 1; i >= 0; i--, v >>>= 8) {
            b[offset + i] = (byte) v;
        }
    }

    /**
     * The protobuf wire format of the fields these bodies use: a writer that leaves out default
     * values, as proto3 does, and a reader giving each field number its values (varints as Long,
     * length-delimited values as byte[]).
     */
    private static final class Proto {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Proto num(int field, long value) {
            if (value != 0) {
                varint(field << 3);
                varint(value);
            }
            return this;
        }

        Proto str(int field, String value) {
            return value == null || value.isEmpty() ? this : msg(field, value.getBytes(StandardCharsets.UTF_8));
        }

        /** A length-delimited field (an embedded message is written even when empty). */
        Proto msg(int field, byte[] value) {
            varint(field << 3 | 2);
            varint(value.length);
            out.write(value, 0, value.length);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }

        private void varint(long v) {
            while ((v & ~0x7fL) != 0) {
                out.write((int) (v & 0x7f) | 0x80);
                v >>>= 7;
            }
            out.write((int) v);
        }

        static Map<Integer, List<Object>> read(byte[] b) {
            Map<Integer, List<Object>> fields = new LinkedHashMap<>();
            int[] at = {0};
            while (at[0] < b.length) {
                long key = varint(b, at);
                Object value;
                switch ((int) key & 7) {
                    case 0:
                        value = varint(b, at);
                        break;
                    case 1:
                        value = number(b, at[0], 8);
                        at[0] += 8;
                        break;
                    case 2: {
                        int len = (int) varint(b, at);
                        value = java.util.Arrays.copyOfRange(b, at[0], at[0] + len);
                        at[0] += len;
                        break;
                    }
                    case 5:
                        value = number(b, at[0], 4);
                        at[0] += 4;
                        break;
                    default:
                        throw new IllegalArgumentException("wire type " + (key & 7));
                }
                fields.computeIfAbsent((int) (key >>> 3), k -> new ArrayList<>()).add(value);
            }
            return fields;
        }

        private static long varint(byte[] b, int[] at) {
            long v = 0;
            for (int shift = 0; ; shift += 7) {
                byte x = b[at[0]++];
                v |= (long) (x & 0x7f) << shift;
                if (x >= 0) {
                    return v;
                }
            }
        }

        static long num(Map<Integer, List<Object>> f, int field) {
            List<Object> v = f.get(field);
            return v == null || !(v.get(v.size() - 1) instanceof Long) ? 0 : (Long) v.get(v.size() - 1);
        }

        static String str(Map<Integer, List<Object>> f, int field) {
            List<Object> v = f.get(field);
            return v == null || !(v.get(v.size() - 1) instanceof byte[]) ? ""
                    : new String((byte[]) v.get(v.size() - 1), StandardCharsets.UTF_8);
        }

        /** A repeated integer field, packed or not. */
        static List<Long> nums(Map<Integer, List<Object>> f, int field) {
            List<Long> out = new ArrayList<>();
            for (Object v : f.getOrDefault(field, new ArrayList<>())) {
                if (v instanceof Long) {
                    out.add((Long) v);
                } else {
                    byte[] packed = (byte[]) v;
                    for (int[] at = {0}; at[0] < packed.length; ) {
                        out.add(varint(packed, at));
                    }
                }
            }
            return out;
        }
    }
}
