package com.zallerio.basecode;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallerio.basecode.server.NewsServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;

/** A test against the stand-in news server: a fresh one for each test, closed after it. */
public abstract class WithNewsServer {
    /**
     * Reassigned by restartWithChangedFile; stopServer closes whichever server is current.
     */
    protected NewsServer server;
    private Path changedData;

    // Started inside each test, once Robolectric has set up its TLS provider (see the build recipe).
    @Before
    public void startServer() throws Exception {
        server = new NewsServer();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // Set only after a restart with changed data.
        if (changedData != null) {
            // the links go, not what they point at
            try (Stream<Path> paths = Files.walk(changedData)) {
                // Reverse order lists children before their directory, so each directory is empty
                // when it is deleted.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toArray(Path[]::new)) Files.delete(path);
            }
        }
    }

    /** Restarts the server on the stand-in's data with one JSON file (host + path) changed by change. */
    protected void restartWithChangedFile(String file, Consumer<JsonObject> change) throws Exception {
        // Closed before the copy is made, so two servers never run at once.
        server.close();
        Path real = Paths.get("stubs/server/data").toAbsolutePath();
        changedData = Files.createTempDirectory("news-data");
        List<Path> files;
        try (Stream<Path> paths = Files.walk(real)) {
            files = paths.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path path : files) {
            Path copy = changedData.resolve(real.relativize(path).toString());
            Files.createDirectories(copy.getParent());
            // file is compared with the path relative to stubs/server/data, for example
            // news.example/zallerio/index.json. If it matches nothing, no file changes.
            if (real.relativize(path).toString().equals(file)) {
                JsonObject json = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
                change.accept(json);
                Files.writeString(copy, json.toString());
            } else {
                // Every other file is a link to the real one, so only the changed file is a copy.
                Files.createSymbolicLink(copy, path.toRealPath());
            }
        }
        // Set only around the constructor and cleared even if it throws, so a server built
        // afterwards does not see it.
        System.setProperty("news.data", changedData.toString());
        try {
            server = new NewsServer();
        } finally {
            System.clearProperty("news.data");
        }
    }
}
