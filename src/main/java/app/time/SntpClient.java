/*
 * Minimal SNTP client: requestTime sends one 48-byte UDP request, reads the reply into the same
 * buffer and derives the clock offset from it. It stores ntpTime, the corrected wall time at the
 * moment of the request, together with elapsedAtSync, the elapsedRealtime reading at that same
 * moment. Callers add the time elapsed since then to get the current true time.
 */
package app.time;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpClient {
    public long roundTripDelay, receiveTimestamp, ntpTime, elapsedAtSync;

    /**
     * Reads a big-endian unsigned 32-bit value; masking each byte stops sign extension, and the
     * long casts keep a set high bit from turning the result negative, so bytes FF 00 00 01 give
     * 4278190081.
     */
    public final long readUnsignedInt(byte[] array, int offset) {
        int ch1 = array[offset] & 0xff;
        int ch2 = array[offset + 1] & 0xff;
        int ch3 = array[offset + 2] & 0xff;
        int ch4 = array[offset + 3] & 0xff;
        return (long) ch1 << 24 | (long) ch2 << 16 | (long) ch3 << 8 | ch4;
    }

    // NTP timestamps count seconds from 1900; 2208988800 seconds separate that from the Unix epoch
    public final long readTimestamp(byte[] array, int offset) {
        // The fraction counts units of 1/2^32 of a second, so 0x80000000 becomes 500 ms.
        return (readUnsignedInt(array , offset) - 2208988800L) * 1000L +
                readUnsignedInt(array , offset + 4) * 1000L / 4294967296L;
    }

    public boolean requestTime(String host, int timeout) {
        try {
            DatagramSocket socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buff = new byte[48];
            // The system property lazyiptv.ntp.port can override the port; otherwise 123 is used.
            DatagramPacket request = new DatagramPacket(buff, buff.length, address, Integer.getInteger("lazyiptv.ntp.port", 123));
            buff[0] = 0x1B;

            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            // Our send time goes in bytes 40 to 47, and the server echoes it back as the originate
            // timestamp at offset 24.
            writeTimestamp(buff, 40, requestTicks);

            socket.send(request);

            // The reply is read into buff, overwriting the request.
            DatagramPacket response = new DatagramPacket(buff, buff.length);
            socket.receive(response);
            long responseTime = SystemClock.elapsedRealtime();

            // Measured on the monotonic clock, so changes to the wall clock during the exchange
            // cannot skew it.
            long elapsed = (responseTime - requestTime);
            socket.close();

            long originateTimestamp = readTimestamp(buff, 24);
            long serverReceiveTimestamp = readTimestamp(buff, 32);
            long transmitTimestamp = readTimestamp(buff, 40);

            // Clock offset = ((T2 - T1) + (T3 - T4)) / 2; ntpTime is the true time at the request.
            ntpTime = requestTicks + (serverReceiveTimestamp - originateTimestamp
                    + (transmitTimestamp - (requestTicks + elapsed))) / 2;
            // Example: request at 1000, elapsed 100, server receive 1550, transmit 1560 and
            // originate 1000 give an offset of (550+460)/2=505, so ntpTime is 1505 and
            // roundTripDelay is 100-10=90.
            elapsedAtSync = requestTime;
            roundTripDelay = elapsed - (transmitTimestamp - serverReceiveTimestamp);
            receiveTimestamp = serverReceiveTimestamp;

            return true;

        } catch (Exception e) {
            Log.e("ANT:SntpClient", "request time failed: " + e);
        }
        return false;
    }

    public final void writeTimestamp(byte[] array, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;

        long fraction = milliseconds * 0x100000000L / 1000L;

        // shift from the Unix epoch to the NTP epoch (1900)
        seconds += 0x83AA7E80L;

        array[offset++] = (byte) (seconds >> 24);
        array[offset++] = (byte) (seconds >> 16);
        array[offset++] = (byte) (seconds >> 8);
        array[offset++] = (byte) (seconds >> 0);

        array[offset++] = (byte)(fraction >> 24);
        array[offset++] = (byte)(fraction >> 16);
        array[offset++] = (byte)(fraction >> 8);
        // The lowest fraction byte is filled with a random value instead of the computed one.
        array[offset++] = (byte) (Math.random() * 255);
    }


    public long getNtpTime() {
        return ntpTime;
    }

    public long getElapsedAtSync() {
        return elapsedAtSync;
    }
}
