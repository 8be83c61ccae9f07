/*
 * Loads a JTV programme guide from an archive. The archive is extracted to a working directory. A
 * first pass turns each .ndx file name into a channel, and buildUsedChannels runs once all
 * channels are flushed. A second pass then pairs each .ndx index with its .pdt data file and emits
 * programmes through the inherited getProgram/flushProgram buffer. A force-refresh request stops
 * either pass early; the result is false only when an exception reaches the outer handler, and the
 * extracted directory is deleted either way.
 */
package app.epg3;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;

import app.channel.EpgProgram;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;

import app.util3.ArchiveUtils;
import app.util3.FileUtils;
import app.util3.StringUtils;
import app.util3.TimeLabel;

public class JtvDataParser extends EpgLoader {

    public Charset utf8Charset = Charset.forName("utf8");
    public Charset cp866Charset = Charset.forName("cp866");

    public JtvDataParser(PlaylistConfig config, boolean matchTvgForce, String sourceId) {
        super(config, matchTvgForce, sourceId);
    }

    @Override
    public boolean loadFile(File file) {
        TimeLabel timeLine = new TimeLabel("~~JTV");
        timeLine.getDuration("prepare data");

        boolean success = true;

        timeLine.getDuration("start parsing");

        // The working directory is replaced by the one extractArchive returns, and that one is
        // what gets deleted at the end.
        File sourceDir = getSourceFile(BaseApplication.getAppContext());

        try {
            sourceDir = ArchiveUtils.extractArchive(file, sourceDir);
            if (sourceDir.isDirectory()) {
                File[] files = sourceDir.listFiles();

                // listFiles returns null if the directory can't be read; the loop then throws and
                // the result becomes false.
                for (File ndxFile: files) {
                    String fileName = ndxFile.getName();
                    if (isForceRefresh()) {
                        break;
                    }

                    if (fileName.endsWith(".ndx")) {
                        String category = StringUtils.stripExtension(fileName);
                        category = recodeName(category);

                        // The recoded file name becomes both url and title, and its lowercase form
                        // is added as a tag.
                        StreamInfo currentChannel = getChannel();
                        currentChannel.url = category;
                        currentChannel.links.addTag(category.toLowerCase());
                        currentChannel.title = currentChannel.url;

                        flushChannel();
                    }
                }
                
                buildUsedChannels();

                for (File ndxFile: files) {
                    if (isForceRefresh()) {
                        break;
                    }

                    try {
                        String fileName = ndxFile.getName();
                        if (fileName.endsWith(".ndx")) {

                            String category = StringUtils.stripExtension(fileName);
                            String parent = ndxFile.getParent();
                            File pdtFile = new File(parent, category + ".pdt");
                            // Recoded like the channel names of the first pass, so programmes link to them.
                            String categoryName = recodeName(category);

                            if (pdtFile.exists()) {
                                HashMap<Long, String> pdtData = new HashMap<>();
                                FileInputStream pdtStream = new FileInputStream(pdtFile);
                                // Each record is keyed by the byte offset of its length prefix in
                                // the .pdt file, which is the value .ndx entries store. The
                                // 23-byte signature plus 3 puts the first prefix at offset 26;
                                // after a 10-byte record the next is at 26 + 10 + 2 = 38.
                                long skipIndex = "JTV 3.x TV Program Data".getBytes().length;
                                skipIndex += 3; // skip the header signature and the following 3 bytes

                                pdtStream.skip(skipIndex);

                                // available() serves as the end-of-file test; each record is a
                                // 2-byte length followed by that many bytes of Windows-1251 text.
                                while (pdtStream.available() > 0) {
                                    short recordLength = readShort(pdtStream);
                                    byte[] recordBytes = new byte[recordLength];
                                    pdtStream.read(recordBytes);
                                    String record = new String(recordBytes, "windows-1251");

                                    pdtData.put(skipIndex, record);
                                    skipIndex += recordLength + 2;
                                }
                                pdtStream.close();

                                FileInputStream ndxStream = new FileInputStream(ndxFile);
                                // The .ndx file is a 2-byte entry count followed by 12-byte
                                // entries: 2 skipped bytes, an 8-byte FILETIME start and a 2-byte
                                // .pdt offset.
                                short programsCount = readShort(ndxStream);

                                for (long i = 0; i < programsCount; i++) {
                                    ndxStream.skip(2);
                                    long startTime = fromWindowsTime(readLong(ndxStream));
                                    // The offset is an unsigned 16-bit value, so it is masked to
                                    // keep offsets above 32767 positive.
                                    long recordIndex = readShort(ndxStream) & 0xFFFF;

                                    // Each entry's start time closes the programme buffered by the
                                    // previous entry, so a programme runs until the next one
                                    // begins.
                                    getProgram().end = startTime;
                                    flushProgram();

                                    // Entries with a non-positive time or an offset not among the
                                    // records start no programme, though they still close the
                                    // previous one.
                                    if (startTime > 0 && pdtData.containsKey(recordIndex)) {
                                        EpgProgram program = getProgram();
                                        program.description = categoryName;
                                        program.start = startTime;
                                        program.title = pdtData.get(recordIndex);
                                    }
                                }
                                ndxStream.close();
                                // Emits the file's last programme, which has no following entry to
                                // set its end.
                                flushProgram();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        timeLine.getDuration("error parsing item");
                    }
                }
            }
        } catch (Exception e) {
            timeLine.getDuration("error parsing");
            e.printStackTrace();
            success = false;
        }

        FileUtils.deleteFile(sourceDir);

        timeLine.getDuration("end parsing");

        return success;
    }

    // Reads a little-endian 64-bit value
    public final long readLong(InputStream stream) {
        long value = 0;
        try {
            byte[] buffer = new byte[8];
            stream.read(buffer, 0 , 8);
            int ln = buffer.length - 1;

            // Walks from the last byte to the first, shifting left each time, so buffer[0] ends up
            // lowest: bytes 01 02 00 00 00 00 00 00 give 0x0201 = 513. The 0xff mask stops
            // negative bytes from sign-extending; a failed read returns 0.
            for (int i = ln; i >= 0; i--) {
                value = (value << 8) | (buffer[i] & 0xff);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Encodes the name to cp866 bytes and decodes those bytes as UTF-8, so text whose UTF-8 bytes
     * were stored as cp866 characters comes back readable; underscores then become spaces.
     */
    public final String recodeName(String channelName) {
        ByteBuffer inputBuffer = cp866Charset.encode(channelName);
        String channelUtf8 = utf8Charset.decode(inputBuffer).toString();
        channelUtf8 = channelUtf8.replace("_", " ");
        return channelUtf8;
    }

    // Converts a Windows FILETIME (100 ns units since 1601) to Unix milliseconds
    public final long fromWindowsTime(long value){
        // Dividing by 10000 turns 100 ns ticks into milliseconds, and subtracting the span between
        // the two epochs moves the origin to the Unix epoch.
        value = value / 10000;
        value = value - 11644473600000L;
        return value;
    }

    // Reads a little-endian 16-bit value
    public final short readShort(InputStream stream) throws IOException {
        short value = 0;
        try {
            byte[] buffer = new byte[8];
            stream.read(buffer, 0, 2);
            int ln = 1;

            for (int i = ln; i >= 0; i--) {
                // Same byte order as readLong but built in a short, so values above 32767 come
                // back negative; callers needing the unsigned value mask with 0xFFFF. A failed
                // read returns 0.
                value = (short) (value << 8);
                value |= (buffer[i] & 0xff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

}
