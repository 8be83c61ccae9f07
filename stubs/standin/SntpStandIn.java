// Stand-in for the public SNTP time servers of the clock check (J29): a small SNTP server on
// 127.0.0.1 that answers each request with this machine's clock (shifted by an offset, if one is
// set). The setting lazyiptv.ntp.server/lazyiptv.ntp.port points the clock check at it.
package standin;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public final class SntpStandIn implements Closeable, Runnable {

    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private volatile long offsetMillis;

    private SntpStandIn(DatagramSocket socket) {
        this.socket = socket;
    }

    /** Binds a free UDP port on 127.0.0.1 and serves on a daemon thread until closed. */
    public static SntpStandIn start() throws SocketException {
        SntpStandIn server = new SntpStandIn(new DatagramSocket(0, InetAddress.getLoopbackAddress()));
        Thread thread = new Thread(server, "sntp-stand-in");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Time served = this machine's clock + offset. */
    public void setOffsetMillis(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    @Override
    public void run() {
        byte[] buf = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                long received = System.currentTimeMillis() + offsetMillis;
                if (packet.getLength() < 48 || (buf[0] & 0x07) != 3) {
                    continue; // not a client request
                }
                // the client's transmit time goes back as the originate time
                System.arraycopy(buf, 40, buf, 24, 8);
                buf[0] = (byte) (0x04 << 3 | 4); // no leap warning, version 4, server mode
                // Unlike a real stratum-1 server, this stub never writes the reference ID, root
                // delay, root dispersion, poll or precision; those bytes keep whatever the
                // client's request carried.
                buf[1] = 1; // stratum 1: a reference clock
                writeTime(buf, 16, received); // reference time
                writeTime(buf, 32, received);
                writeTime(buf, 40, System.currentTimeMillis() + offsetMillis);
                socket.send(new DatagramPacket(buf, 48, packet.getAddress(), packet.getPort()));
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void writeTime(byte[] buf, int at, long millis) {
        long seconds = Math.floorDiv(millis, 1000L) + SECONDS_1900_TO_1970;
        long fraction = Math.floorMod(millis, 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buf[at + i] = (byte) (seconds >>> (24 - 8 * i));
            buf[at + 4 + i] = (byte) (fraction >>> (24 - 8 * i));
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
