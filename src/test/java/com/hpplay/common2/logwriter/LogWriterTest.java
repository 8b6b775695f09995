/*
 * Fills 2.txt to the writer's size limit and writes one line to force a rotation. It then uploads
 * the logs to a local server and checks the zipped multipart body, the callback status and the
 * cleanup. writeAndWait bridges to the writer thread by polling its pending list and notifying its
 * lock.
 */
package com.hpplay.common2.logwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The log writer appends lines to 2.txt, rotates it to 1.txt at 5 MiB, and uploads both zipped. */
@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Writes the line and waits until the writer thread has taken it (nudging a lost wake-up). */
    private static void writeAndWait(LogWriter writer, String line) throws Exception {
        writer.writeLog(Log.INFO, line);
        // Waits up to about two seconds; notify must hold the lock's monitor or it throws
        // IllegalMonitorStateException.
        for (int i = 0; i < 200 && !writer.mLogList.isEmpty(); i++) {
            Thread.sleep(10);
            synchronized (writer.mLock) {
                writer.mLock.notify();
            }
        }
        assertTrue(writer.mLogList.isEmpty());
        // The thread takes a line off the list just before writing it.
        Thread.sleep(100);
    }

    @Test
    public void writesRotatesAndUploads() throws Exception {
        File dir = tmp.getRoot();
        File log1 = new File(dir, "1.txt");
        File log2 = new File(dir, "2.txt");
        // setLength makes 2.txt exactly MAX_SIZE bytes, so the next line triggers rotation.
        try (RandomAccessFile full = new RandomAccessFile(log2, "rw")) {
            full.setLength(LogWriter.MAX_SIZE);
        }
        LogWriter writer = new LogWriter();
        writer.startWrite(dir.getAbsolutePath());

        writeAndWait(writer, "first line");
        // The full file was moved to 1.txt, so it keeps at least MAX_SIZE bytes.
        assertTrue(log1.length() >= LogWriter.MAX_SIZE);

        final List<byte[]> uploads = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the whole request body before replying.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            uploads.add(body.toByteArray());
            // -1 answers 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            final List<Integer> status = new CopyOnWriteArrayList<>();
            writer.uploadLogs("http://127.0.0.1:" + server.getAddress().getPort() + "/upload",
                    Collections.singletonMap("uid", "u1"), status::add);
            // Waits up to about ten seconds, draining the main looper in case the status is posted
            // there.
            for (int i = 0; i < 1000 && status.isEmpty(); i++) {
                Thread.sleep(10);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            // Status 1 is the only outcome, reported once.
            assertEquals("[1]", status.toString());
            assertEquals(1, uploads.size());
            // ISO-8859-1 maps every byte to one char, so the binary zip survives the text search.
            String body = new String(uploads.get(0), StandardCharsets.ISO_8859_1);
            assertTrue(body.contains("filename=\"logs.zip\""));
            // PK starts the zip entry signatures.
            assertTrue(body.contains("PK"));
            // The temporary zip in the log folder is removed after the upload.
            assertFalse(new File(dir, "logs.zip").exists());
        } finally {
            server.stop(0);
            writer.stopWrite();
        }
        assertTrue(read(log2).contains(" I first line"));
        // Under 1024 bytes shows the new file started empty rather than appending to the full one.
        assertTrue(log2.length() < 1024);
    }
}
