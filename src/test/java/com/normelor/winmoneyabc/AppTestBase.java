package com.normelor.winmoneyabc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.normelor.winmoneyabc.model.AdsItem;
import com.normelor.winmoneyabc.utils.Constant;
import com.normelor.winmoneyabc.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app against a local test server that answers each call with the reply the test put
 * under its name, once the test has taken the request, with three banner units loaded, as after a registration.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Map<String, String> replies = new HashMap<>();
    /** One permit a reply: the server answers a request only once the test has taken it. */
    private final Semaphore answer = new Semaphore(0);
    protected MockWebServer server;
    protected Context context;
    protected Preferences preferences;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    answer.tryAcquire(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                String reply = replies.get(request.getPath().substring(1));
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
            }
        });
        server.start();
        Constant.BASE_URL = server.url("/").toString();
        Constant.lastAdShowID = 0;
        for (String unit : new String[]{"unit-1", "unit-2", "unit-3"}) {
            AdsItem item = new AdsItem();
            item.value = unit;
            Application.adsItemBanner.add(item);
        }
        context = RuntimeEnvironment.getApplication();
        preferences = new Preferences(context);
    }

    @After
    public void stopServer() throws Exception {
        answer.release(100);
        server.shutdown();
    }

    /**
     * Takes the next request and checks its call, then lets the server answer it and runs the main
     * looper once the reply's callback is posted there.
     */
    protected RecordedRequest request(String call) throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no " + call + " request", request);
        assertEquals("/" + call, request.getPath());
        shadowOf(getMainLooper()).idle();
        answer.release();
        for (int i = 0; i < 1000 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
        return request;
    }

    protected void noNetwork() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected void assertMessage(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no message shown", dialog);
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }
}
