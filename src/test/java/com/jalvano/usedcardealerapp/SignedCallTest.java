/*
 * Tests the app's login and request signing against the BackEnd server, and how the app's
 * StringRequest merges pagination headers into a body. login and signedCall each start a
 * NetRequest call whose success and error callbacks store into one AtomicReference, then poll
 * until it is non-null. signedCall needs the access_id and access_key that the test puts into Hawk
 * beforehand.
 */
package com.jalvano.usedcardealerapp;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.LoginType;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.utils.Md5Util;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SignedCallTest {
    private Context context;

    @Before
    public void setUp() {
        BackEnd.freshServer();
        context = RuntimeEnvironment.getApplication();
    }

    private LoginType login(String password) {
        // Success and error both land here, and the wait ends on whichever comes first.
        AtomicReference<Object> answer = new AtomicReference<>();
        // The password is sent as its MD5 hex, as Md5Util computes it.
        NetRequest.loadLogin(context, ApiUrls.LOGIN, "13800138000", Md5Util.MD5Encode(password), "1.0.0",
                "android", "15", "robolectric", "", answer::set, answer::set, LoginType.class);
        await(() -> answer.get() != null);
        return (LoginType) answer.get();
    }

    /** A signed GET through NetRequest, signed with the given path; returns data.status or "ok". */
    private String signedCall(String signedPath) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The request goes to myAuctionConfigUrl but is signed over signedPath, so any other path
        // makes a signature the server refuses.
        NetRequest.loadMyAuctionConfig(context, ApiUrls.myAuctionConfigUrl, signedPath, answer::set, answer::set);
        await(() -> answer.get() != null);
        JSONObject json = new JSONObject((String) answer.get());
        // A success answer gives "ok"; otherwise data.status is returned, e.g. "401" for a refused
        // signature.
        return json.getBoolean("success") ? "ok" : json.getJSONObject("data").getString("status");
    }

    @Test
    public void loginChecksThePasswordHash() {
        assertFalse(login("wrong-password").success);
        LoginType ok = login(BackEnd.password);
        assertTrue(ok.success);
        assertEquals("13800138000", ok.data.user_name);
        assertFalse(ok.data.access_key.isEmpty());
    }

    @Test
    public void signedCallsAreRefusedWithAWrongKeyOrAnAlteredPath() throws Exception {
        LoginType ok = login(BackEnd.password);
        Hawk.put("access_id", ok.data.access_id);
        Hawk.put("access_key", ok.data.access_key);
        assertEquals("ok", signedCall("usedCar/dealer-auction/config"));
        // The same URL signed over a different path is refused.
        assertEquals("401", signedCall("usedCar/dealer-car/config"));

        // The access_id is kept but the key is replaced, which changes the signature.
        Hawk.put("access_key", "not-the-key");
        assertEquals("401", signedCall("usedCar/dealer-auction/config"));
    }

    /** The app's string request, as Volley's network thread hands it each answer. */
    static class Answers extends com.jalvano.usedcardealerapp.net.StringRequest {
        Answers() {
            super("http://127.0.0.1/", null, null);
        }

        String parse(java.util.Map<String, String> headers) {
            return parseNetworkResponse(new com.android.volley.NetworkResponse(200, "{\"a\":1}".getBytes(), headers, false)).result;
        }
    }

    @Test
    public void pageCountsJoinTheBodyOnlyWhenBothCome() {
        Answers request = new Answers();
        // With both headers, the two counts come first and the body's own fields follow; with only
        // one header, the body is returned unchanged.
        assertEquals("{\"page_count\":3,\"total_count\":42,\"a\":1}",
                request.parse(java.util.Map.of("X-Pagination-Page-Count", "3", "X-Pagination-Total-Count", "42")));
        assertEquals("{\"a\":1}", request.parse(java.util.Map.of("X-Pagination-Page-Count", "3")));
    }
}
