/*
 * Checks the app's utility classes against fixed values: HMAC-SHA1 encoded with the app's Base64,
 * the MD5 password hash, phone-number validation, a round trip of query parameters through joining
 * and splitting, and prices given in units of ten thousand.
 */
package com.jalvano.usedcardealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvano.usedcardealerapp.net.GetMethodUtil;
import com.jalvano.usedcardealerapp.utils.ArithUtil;
import com.jalvano.usedcardealerapp.utils.Base64;
import com.jalvano.usedcardealerapp.utils.GetUrlParamsUtils;
import com.jalvano.usedcardealerapp.utils.HMACSHA1;
import com.jalvano.usedcardealerapp.utils.Judgeformat;
import com.jalvano.usedcardealerapp.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void signatureAndPasswordHashesMatchKnownValues() throws Exception {
        // RFC 2202 style vector: HMAC-SHA1("key", "The quick brown fox jumps over the lazy dog").
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=",
                new Base64().encode(HMACSHA1.getHmacSHA1("The quick brown fox jumps over the lazy dog", "key")));
        // The expected value is the standard lowercase 32-character MD5 hex of "123456".
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.MD5Encode("123456"));
    }

    @Test
    public void phoneNumbersMustBeElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(Judgeformat.judgePhoneNumber("13800138000"));
        assertTrue(Judgeformat.judgePhoneNumber("19912345678"));
        // A second digit of 2 is refused, as are ten digits, twelve digits, a letter and the empty
        // string.
        assertFalse(Judgeformat.judgePhoneNumber("12800138000"));
        assertFalse(Judgeformat.judgePhoneNumber("1380013800"));
        assertFalse(Judgeformat.judgePhoneNumber("138001380001"));
        assertFalse(Judgeformat.judgePhoneNumber("1380013800a"));
        assertFalse(Judgeformat.judgePhoneNumber(""));
    }

    @Test
    public void queryParametersSurviveJoiningAndSplitting() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("auction_id", "a1");
        // The value contains '?', '&' and '=', so the round trip shows that jointUrl encodes them
        // and getUrlParams does not split on them.
        params.put("json", "{\"url\":\"http://h/x?a=1&b=2\"}");
        String url = GetMethodUtil.jointUrl("http://host/usedCar/auction/view", params);
        assertTrue(url.startsWith("http://host/usedCar/auction/view?"));

        HashMap<String, String> back = GetUrlParamsUtils.getUrlParams(url);
        assertEquals(2, back.size());
        assertEquals("a1", back.get("auction_id"));
        // getUrlParams hands the value back still URL-encoded, so it is decoded before comparing.
        assertEquals(params.get("json"), URLDecoder.decode(back.get("json"), "UTF-8"));
    }

    @Test
    public void bidPricesInTenThousandsConvertExactly() {
        // The cast to long truncates, so a product even slightly under 2900 or 123456 would fail.
        assertEquals(2900L, (long) ArithUtil.mul(0.29f, 10000.0F));
        assertEquals(123456L, (long) ArithUtil.mul(12.3456f, 10000.0F));
    }
}
