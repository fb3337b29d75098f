package com.zentetro.solarpanco;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zentetro.solarpanco.data.PrefsDataSource;
import com.zentetro.solarpanco.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.SolarServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, started once in-process on this
 * machine with the data file given by the system property "data" (default the shipped one); the
 * settings of serveAt and solarpanco.baseUrl point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static SolarServer sServer;
    private static int sPort;
    private SolarServer mDataServer;
    private ServerRelay mRelay;

    @Before
    public void startServer() {
        if (sServer == null) {
            sServer = new SolarServer(new File(System.getProperty("data", "stubs/server/data.json")));
            sPort = sServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("solarpanco.baseUrl", "http://127.0.0.1:" + sPort + "/api/");
        }
        serveAt(sPort);
        // The preferences singleton outlives the application that each test builds anew.
        PrefsDataSource.destroyInstance();
    }

    @After
    public void stopTestServers() {
        if (mDataServer != null) mDataServer.stop();
        if (mRelay != null) mRelay.stop();
    }

    /**
     * Sends the app's requests (network/Observables) for the rest of this test to a second
     * server whose data carries the given maintenance text, so each of them answers "Close".
     */
    protected void underMaintenance(String text) throws Exception {
        serveData("\"maintenance\": \"\"", "\"maintenance\": \"" + text + "\"");
    }

    /** Answers the app's requests for the rest of this test from the data file with one change. */
    protected void serveData(String from, String to) throws Exception {
        File source = new File(System.getProperty("data", "stubs/server/data.json"));
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        String json = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
        Files.write(data.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        mDataServer = new SolarServer(data);
        serveAt(mDataServer.start(0));
    }

    /**
     * Points the requests of network/Observables (solarpanco.apiUrl) and the proxied image
     * addresses of the data (http://pveye.example/img/...) at the port on this machine.
     */
    static void serveAt(int port) {
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("solarpanco.apiUrl", "http://127.0.0.1:" + port + "/api/");
    }

    /** This test's ServerRelay in front of the server (made on first use, stopped after the test). */
    protected ServerRelay relay() throws IOException {
        if (mRelay == null) mRelay = new ServerRelay();
        return mRelay;
    }

    /** Points the app's requests for the rest of this test at a closed port. */
    protected static void unreachable() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            serveAt(closed.getLocalPort());
        }
    }

    /** A stand-in for the interfaces recording each call as {method, args...}; it is always active. */
    @SuppressWarnings("unchecked")
    protected static <T> T recorder(List<Object[]> calls, Class<?>... types) {
        return (T) Proxy.newProxyInstance(types[0].getClassLoader(), types, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) call.addAll(Arrays.asList(args));
            calls.add(call.toArray());
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
    }

    /** Logs in through the login screen as a user would; returns the intent of the screen it opens. */
    protected static Intent logIn(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Idles the main looper, where replies arrive, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** The next activity the app started, from any context, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
