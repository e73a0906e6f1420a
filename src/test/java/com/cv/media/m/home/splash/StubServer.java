/*
 * start launches stubs/server.py with python3 on the port of the configured server address, logs
 * its output to target/stub-server.log, and returns once a socket connects; close stops the
 * process and waits for it to exit.
 */
package com.cv.media.m.home.splash;

import com.cv.media.aar.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;

/**
 * Runs stubs/server.py, the server's stand-in, at the address that the app's resources give,
 * serving the files of dataDir.
 */
final class StubServer implements AutoCloseable {
    private final Process process;

    private StubServer(Process process) {
        this.process = process;
    }

    static StubServer start(File dataDir) throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        Process process = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(url.getPort()), dataDir.getPath())
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log"))
                .start();
        // Up to 100 tries 50 ms apart, about 5 s, before the process is destroyed and start fails.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket(url.getHost(), url.getPort())) {
                return new StubServer(process);
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        process.destroy();
        throw new IllegalStateException("stubs/server.py did not start");
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        // Waiting lets the port close before another test starts a server on it.
        process.waitFor();
    }
}
