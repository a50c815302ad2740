/*
 * Runs CrackGamesModel.loadData twice against the stub server, once normally and once with the
 * proxy port pointed at a port nothing listens on. The anonymous IUIDataListener only records what
 * it hears into the two fields, and waitForReply polls those fields while pumping the main looper.
 * The fields are the only state shared between the callbacks and the test.
 */
package com.zalrezo.gundam.fengwo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrezo.gundam.fengwo.bean.CrackGameInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/**
 * Issue 2: CrackGamesModel.loadData goes out through ActivityHttpHelper (Volley) and is parsed by
 * HttpUtil.dataSwitch into the page wrapper; the rows, page info and notices are the server's. A
 * request that cannot reach the server reaches uiDataError.
 */
@RunWith(RobolectricTestRunner.class)
public class CrackGamesModelTest {

    /**
     * Last result from either callback; waitForReply stops as soon as one of the two is non-null,
     * so both must be null before each request.
     */
    private Object success;
    private VolleyError error;

    private final IUIDataListener listener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            success = object;
        }

        @Override
        public void uiDataError(VolleyError volleyError) {
            error = volleyError;
        }
    };

    /**
     * Runs the main looper's due tasks, where Volley delivers responses by default, then sleeps so
     * the network thread can progress; after 600 rounds of 50 ms, about 30 seconds, it returns and
     * leaves the assertions to fail.
     */
    private void waitForReply() throws InterruptedException {
        for (int i = 0; i < 600 && success == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void loadsServerPageAndReportsFailure() throws Exception {
        StubServer.start();
        new CrackGamesModel().loadData(1, listener);
        waitForReply();

        ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) success;
        assertNotNull(wrapper);
        assertEquals(1, wrapper.getCode().intValue());
        JsonArray games = StubServer.data().getAsJsonArray("crackGames");
        // Rows are compared by index, so the parser must keep the server's order as well as its
        // count.
        CrackGameInfo[] rows = (CrackGameInfo[]) wrapper.getData().getRdata();
        assertEquals(games.size(), rows.length);
        for (int i = 0; i < rows.length; i++) {
            JsonObject game = games.get(i).getAsJsonObject();
            assertEquals(game.get("APPName").getAsString(), rows[i].APPName);
            assertEquals(game.get("PackageName").getAsString(), rows[i].PackageName);
        }
        assertEquals(1, wrapper.getData().getPages().getCurrentPage());
        assertEquals(1, wrapper.getData().getPages().getIsLastPage());
        // Finds the newest AddTime by string comparison, which follows time order only for
        // fixed-width, zero-padded stamps; starting from "" lets the first row win, and an empty
        // list would expect "" as MaxGameTime.
        String maxTime = "";
        for (int i = 0; i < games.size(); i++) {
            String time = games.get(i).getAsJsonObject().get("AddTime").getAsString();
            if (time.compareTo(maxTime) > 0) {
                maxTime = time;
            }
        }
        assertEquals(maxTime, wrapper.getData().getNotices().MaxGameTime);

        // Nothing listens on this port: the request fails and the listener hears uiDataError.
        ServerSocket socket = new ServerSocket(0);
        // ServerSocket(0) takes a free port from the system; closing it at once leaves that port
        // with no listener.
        int closedPort = socket.getLocalPort();
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            // Clears the first reply so waitForReply really waits for this second request.
            success = null;
            new CrackGamesModel().loadData(1, listener);
            waitForReply();
            assertTrue(success == null);
            assertNotNull(error);
        } finally {
            // Runs even if an assertion above fails, so the stub server is started again before
            // anything else runs.
            StubServer.start();
        }
    }
}
