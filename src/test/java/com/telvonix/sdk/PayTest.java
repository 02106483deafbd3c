package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.telvonix.sdk.cocos.ndk.ShadowTPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class PayTest extends GameTestBase {

    /**
     * Extra is a JSON string nested inside the JSON, hence the double escaping; it carries
     * SdkAccount "acc".
     */
    private static final String ORDER = "{\"SdkToken\":\"t\",\"Amount\":\"600\",\"Extra\":\"{\\\"SdkAccount\\\":\\\"acc\\\"}\"}";
    /**
     * PRE_BUY holds every field the pre-buy tests send. A body with only ServerId is refused with
     * -4 before any request goes out.
     */
    private static final String PRE_BUY = "{\"ServerId\":\"s1\",\"ProductName\":\"gem\",\"ProductId\":\"p1\",\"ProductDesc\":\"d\","
            + "\"PayType\":\"1\",\"Amount\":\"600\",\"RoleId\":\"r1\",\"Account\":\"acc\",\"BuyNum\":\"1\",\"Price\":\"600\",\"Currency\":\"CNY\"}";

    @Test
    public void ucPayAnswersUnpaidAndOnlyAfterThat() throws Exception {
        // With UC_IsSingle "1", a pay body with only Amount is expected to be refused (-4), and
        // the full ORDER is answered with 10.
        config().put("UC_IsSingle", "1");
        launch();
        TPFAndroidNDKHelper.pay("{\"Amount\":\"600\"}");
        assertEquals("-4", next("EVENT_TYPE_PAY").getString("ErrorCode"));
        TPFAndroidNDKHelper.pay(ORDER);
        assertEquals("10", next("EVENT_TYPE_PAY").getString("ErrorCode"));
    }

    @Test
    public void aSecondPayIsRefusedWithin20SecondsAndTimesOutAfter() throws Exception {
        launch();
        // The test waits for the init message so that both pays start after init has finished.
        next("EVENT_TYPE_INIT");
        TPFAndroidNDKHelper.pay(ORDER);
        TPFAndroidNDKHelper.pay(ORDER);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running one task at a time, instead of idle(), keeps the first pay unfinished while the
        // second is handled; ErrorCode 35 is expected for the second.
        looper.runOneTask();
        // the second pay comes while the UC pay screen of the first is open
        looper.runOneTask();
        // last() reads the newest message without moving the position that next() reads from.
        assertTrue(last().contains("\"ErrorCode\":\"35\""));
        // The test sleeps 20.1 s of real time, past the 20 s named in the test, before paying
        // directly through TPFPay. ErrorCode 11 is expected.
        Thread.sleep(20100);
        TPFPay.getInstance().pay(new TPFSdkInfo(ORDER));
        // No idle comes between the call and this check, so this result is expected to be
        // delivered before pay returns.
        assertTrue(last().contains("\"ErrorCode\":\"11\""));
    }

    @Test
    public void handlersPrePayQueryAndConfirmAnOrder() throws Exception {
        launch();
        TPFAndroidNDKHelper.prePay("{\"ServerId\":\"s1\"}");
        assertEquals("-4", next("CommonEventKey_PrePay").getString("ErrorCode"));
        // A refused pre-buy sends no /single/pre_buy_request.
        assertFalse(server.paths.contains("/single/pre_buy_request"));
        TPFAndroidNDKHelper.prePay(PRE_BUY);
        JSONObject prePay = next("CommonEventKey_PrePay");
        assertEquals("0", prePay.getString("ErrorCode"));
        String orderId = prePay.getString("OrderId");
        // OrderId is expected both at the top level and inside SdkExtra.
        assertEquals(orderId, prePay.getJSONObject("SdkExtra").getString("OrderId"));

        TPFAndroidNDKHelper.queryOrder("{\"OrderId\":\"" + orderId + "\"}");
        assertEquals(0, next("CommonEventKey_QueryOrder").getJSONObject("SdkExtra").getInt("status"));
        TPFAndroidNDKHelper.confirmOrder("{\"OrderId\":\"" + orderId + "\"}");
        // Before server.pay, the query reports status 0 and confirm gives -1; after it, confirm
        // gives 0.
        assertEquals("-1", next("CommonEventKey_ConfirmOrder").getString("ErrorCode"));
        server.pay(orderId);
        TPFAndroidNDKHelper.confirmOrder("{\"OrderId\":\"" + orderId + "\"}");
        assertEquals("0", next("CommonEventKey_ConfirmOrder").getString("ErrorCode"));
        TPFAndroidNDKHelper.queryOrder("{}");
        // An empty query body is refused with -4.
        assertEquals("-4", next("CommonEventKey_QueryOrder").getString("ErrorCode"));
    }

    @Test
    public void aWrongAppKeyIsRefusedByTheServer() throws Exception {
        launch();
        // The key is changed after launch. The server's refusal is expected to arrive as ErrorCode
        // -1 with SdkErrCode 1.
        config().put("tpf_app_key", "not-the-key");
        TPFAndroidNDKHelper.prePay(PRE_BUY);
        JSONObject prePay = next("CommonEventKey_PrePay");
        assertEquals("-1", prePay.getString("ErrorCode"));
        assertEquals("1", prePay.getString("SdkErrCode"));
    }

    @Test
    public void singlePayPreBuysFromTheLoginsPayInfoAndQueriesUnpaidOrdersOnceMore() throws Exception {
        config().put("tpf_cp", "1");
        launch();
        TPFAndroidNDKHelper.login();
        String uid = new JSONObject(next("EVENT_TYPE_LOGIN").getJSONObject("SdkLoginDetail").getString("SdkExtra")).getString("uid");
        TPFAndroidNDKHelper.prePay("{\"ProductName\":\"gem\",\"UserId\":\"u1\"}");
        assertEquals("-4", next("CommonEventKey_PrePay").getString("ErrorCode"));
        TPFAndroidNDKHelper.prePay("{\"ProductName\":\"gem\",\"UserId\":\"u1\",\"ProductId\":\"p1\",\"ProductDesc\":\"d\",\"Amount\":\"6\",\"RoleId\":\"r1\"}");
        JSONObject prePay = next("CommonEventKey_PrePay");
        // In this path the OrderId sits in Extra, not at the top level.
        assertEquals("47", prePay.getString("ErrorCode"));
        String orderId = prePay.getJSONObject("Extra").getString("OrderId");
        assertEquals(uid, new JSONObject(server.orders.get(orderId).extra).getString("uid"));
        // report() waits for the first coin_order event. Its context carries the order id and
        // cyAmount 6 as a number, taken from Amount "6".
        JSONObject order = report("coin_order").body.getJSONObject("context");
        assertEquals(orderId, order.getString("orderId"));
        assertEquals(6, order.getInt("cyAmount"));

        // uptimeMillis follows the looper clock that idleFor advances, so the elapsed time
        // measured here is looper time.
        long start = SystemClock.uptimeMillis();
        TPFAndroidNDKHelper.queryOrder("{\"OrderId\":\"" + orderId + "\"}");
        // status 0 is asked once more a second later, and only that answer is reported
        while (ShadowTPFAndroidNDKHelper.messages.stream().noneMatch(m -> m.contains("CommonEventKey_QueryOrder"))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The answer came only after at least 1000 ms of looper time and two /query_order
        // requests.
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        assertEquals(2, server.paths.stream().filter("/query_order"::equals).count());
        JSONObject query = next("CommonEventKey_QueryOrder");
        assertEquals("49", query.getString("ErrorCode"));
        assertEquals("0", query.getJSONObject("Extra").getString("Status"));

        server.pay(orderId);
        // After server.pay, the order list for u1 shows Status "1".
        TPFAndroidNDKHelper.queryOrderList("{\"UserId\":\"u1\",\"Time\":\"1\"}");
        JSONObject list = next("CommonEventKey_QueryOrderList");
        assertEquals("1", list.getJSONArray("Extra").getJSONObject(0).getString("Status"));
        TPFAndroidNDKHelper.confirmOrder("{\"OrderId\":\"" + orderId + "\"}");
        assertEquals("51", next("CommonEventKey_ConfirmOrder").getString("ErrorCode"));
        TPFAndroidNDKHelper.confirmOrder("{\"OrderId\":\"" + orderId + "\"}");
        // A repeated confirm of the same order is expected to give 52 instead of 51.
        assertEquals("52", next("CommonEventKey_ConfirmOrder").getString("ErrorCode"));
    }

    @Test
    public void anAutoPayPreBuyPaysThroughUcWithTheOrdersParameters() throws Exception {
        config().put("tpf_cp", "1");
        config().put("UC_IsSingle", "1");
        launch();
        TPFAndroidNDKHelper.login();
        next("EVENT_TYPE_LOGIN");
        TPFAndroidNDKHelper.prePay("{\"ProductName\":\"gem\",\"UserId\":\"u1\",\"ProductId\":\"p1\",\"ProductDesc\":\"d\","
                + "\"Amount\":\"6\",\"RoleId\":\"r1\",\"AutoPay\":\"1\"}");
        assertEquals("47", next("CommonEventKey_PrePay").getString("ErrorCode"));
        assertEquals("10", next("EVENT_TYPE_PAY").getString("ErrorCode"));
        report("coin_pay");
    }

    @Test
    public void singlePayWithAWrongKeyIsRefused() throws Exception {
        config().put("tpf_cp", "1");
        // A wrong tpf_pt_key makes the pre-buy fail with 48.
        config().put("tpf_pt_key", "not-the-key");
        launch();
        TPFAndroidNDKHelper.login();
        next("EVENT_TYPE_LOGIN");
        TPFAndroidNDKHelper.prePay("{\"ProductName\":\"gem\",\"UserId\":\"u1\",\"ProductId\":\"p1\",\"ProductDesc\":\"d\",\"Amount\":\"6\"}");
        assertEquals("48", next("CommonEventKey_PrePay").getString("ErrorCode"));
    }

    @Test
    public void singlePayReportsAServerItCannotReadOrReach() throws Exception {
        config().put("tpf_cp", "1");
        launch();
        TPFAndroidNDKHelper.login();
        next("EVENT_TYPE_LOGIN");
        // With garbled set, the test expects 48 from pre-buy, 50 from both queries and 52 from
        // confirm. Once the server is stopped, the query still gives 50.
        server.garbled = "<html>busy</html>";
        TPFAndroidNDKHelper.prePay("{\"ProductName\":\"gem\",\"UserId\":\"u1\",\"ProductId\":\"p1\",\"ProductDesc\":\"d\",\"Amount\":\"6\"}");
        assertEquals("48", next("CommonEventKey_PrePay").getString("ErrorCode"));
        TPFAndroidNDKHelper.queryOrder("{\"OrderId\":\"T1\"}");
        assertEquals("50", next("CommonEventKey_QueryOrder").getString("ErrorCode"));
        TPFAndroidNDKHelper.queryOrderList("{\"UserId\":\"u1\",\"Time\":\"1\"}");
        assertEquals("50", next("CommonEventKey_QueryOrderList").getString("ErrorCode"));
        TPFAndroidNDKHelper.confirmOrder("{\"OrderId\":\"T1\"}");
        assertEquals("52", next("CommonEventKey_ConfirmOrder").getString("ErrorCode"));
        server.stop();
        TPFAndroidNDKHelper.queryOrder("{\"OrderId\":\"T1\"}");
        assertEquals("50", next("CommonEventKey_QueryOrder").getString("ErrorCode"));
    }

    @Test
    public void missedOrdersAreThePaidUndeliveredOnesOfTheRole() throws Exception {
        launch();
        TPFAndroidNDKHelper.prePay(PRE_BUY);
        String orderId = next("CommonEventKey_PrePay").getString("OrderId");
        server.pay(orderId);
        // The paid order for account acc, role r1 and server s1 is expected as the first entry of
        // SdkExtra.
        TPFSdk.getInstance().checkMissOrders(new TPFSdkInfo(
                "{\"Account\":\"acc\",\"RoleId\":\"r1\",\"ServerId\":\"s1\",\"SdkAccount\":\"\"}"));
        assertEquals(orderId, next("CommonEventKey_CheckMissOrders").getJSONArray("SdkExtra").getString(0));
        config().put("tpf_is_single", "false");
        // With tpf_is_single "false", checkMissOrders returns false. The path check only needs
        // some call to have sent /single/check_miss_orders.
        assertFalse(TPFSdk.getInstance().checkMissOrders(new TPFSdkInfo()));
        assertTrue(server.paths.contains("/single/check_miss_orders"));
    }
}
