/*
 * Checks that CallbackHelper.getInstance picks GameCallbackHelper for APP_TYPE C_GAME_APP and
 * DefaultCallbackHelper for the other app type tried. It also checks the JSON messages each helper
 * sends to GameEngine.received, each an id with optional values. setUp clears the singleton and
 * the received list so each test's APP_TYPE takes effect.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.route.UserGameHelperRoute;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.channel.UserPrefs;
import engine.GameEngine;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CallbackHelperTest {

    @Before
    public void setUp() {
        CallbackHelper.instance = null;
        GameEngine.received.clear();
    }

    /**
     * Parses the latest message sent to the engine; it throws an index error if nothing was sent.
     */
    private JsonObject last() {
        return JsonParser.parseString(GameEngine.received.get(GameEngine.received.size() - 1)).getAsJsonObject();
    }

    @Test
    public void aCppGameGetsItsEventsThroughTheEngine() {
        Context app = TestSupport.app("APP_TYPE", "C_GAME_APP");
        CallbackHelper helper = CallbackHelper.getInstance();
        assertTrue(helper instanceof GameCallbackHelper);
        helper.loginCallback2(-1, "u1");
        // For a C++ game a login code of -1 arrives as 0, while the U3D case below keeps -1.
        assertEquals("11", last().get("id").getAsString());
        assertEquals(JsonParser.parseString("{\"code\":0,\"userInfo\":\"u1\"}"), last().get("values"));
        helper.showInterstitialResultCallback2(1);
        assertEquals("64", last().get("id").getAsString());
        assertEquals(1, last().getAsJsonObject("values").get("result").getAsInt());
        Map<String, String> order = new HashMap<>();
        order.put("orderId", "o1");
        helper.getFailedOrdersByPlatCallback2(Collections.singletonList(order));
        // A list of orders goes out as a JSON array under values, not as an object.
        assertEquals(JsonParser.parseString("{\"id\":\"27\",\"values\":[{\"orderId\":\"o1\"}]}"), last());
        helper.onAppEnterBackground2();
        // An event with no data has no values member at all.
        assertEquals(JsonParser.parseString("{\"id\":\"88\"}"), last());
        helper.saveStringValue("t1", "v1");
        assertEquals("v1", UserPrefs.getInstance(app).getString("t1", ""));
    }

    @Test
    public void otherAppsGetTheDefaultHelperAndU3dKeepsMinusOne() {
        TestSupport.app("APP_TYPE", "U3D_GAME_APP");
        CallbackHelper helper = CallbackHelper.getInstance();
        assertEquals(DefaultCallbackHelper.class, helper.getClass());
        helper.loginCallback2(-1, "u1");
        assertEquals(-1, last().getAsJsonObject("values").get("code").getAsInt());
        // A load-state callback made through the route reaches the engine as id 83, with the state
        // as its code.
        UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(1);
        assertEquals(JsonParser.parseString("{\"id\":\"83\",\"values\":{\"code\":1}}"), last());
        helper.release();
        assertEquals(0, helper.getCurrentState());
    }
}
