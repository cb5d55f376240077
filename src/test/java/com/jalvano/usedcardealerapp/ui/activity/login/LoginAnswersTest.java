/*
 * Checks that LoginResponseListener, given an empty LoginType after a LoginActivity has been set
 * up under Robolectric, reports the request as failed through a toast.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import static org.junit.Assert.assertEquals;

import com.jalvano.usedcardealerapp.BackEnd;
import com.jalvano.usedcardealerapp.model.LoginType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAnswersTest {

    @Test
    public void aRefusedLoginWithoutDataIsReported() {
        BackEnd.freshServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A bare new LoginType() carries no fields, the shape of a refusal that brings no data.
        new LoginResponseListener(login).onResponse(new LoginType());
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
