/*
 * Tests the auction detail screen against the BackEnd server with a logged-in user. The tests
 * cover bids and their price checks, the H5 page's bridge URLs, the price input filter, how
 * buttons follow the can-flags, and a won car going through settlement into an order. openDetail
 * builds the screen with a page URL and auction and car ids, and polls until notice is set. In the
 * settlement flow, each picker screen is built from the intent the settlement screen started, and
 * its result is fed back through receiveResult as the system would.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.BackEnd;
import com.jalvano.usedcardealerapp.LoginTest;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.ui.activity.my.OrderDetailActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.TakeCarManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuctionDetailTest {

    @Before
    public void setUp() {
        BackEnd.freshServer();
        // Logging in stores the access data that the H5 bridge test later reads back from Hawk.
        LoginTest.logIn();
    }

    static AuctionDetailActivity openDetail(String auctionId, String carId) {
        // The page URL sits on the BackEnd server's base URL with the car id as its id parameter.
        Intent intent = new Intent().putExtra("url", BackEnd.server().baseUrl() + "h5/car?id=" + carId).putExtra("auction_id", auctionId).putExtra("used_car_id", carId);
        AuctionDetailActivity detail = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup().get();
        // notice is filled asynchronously, so callers get the screen only once it is set.
        await(() -> detail.notice != null);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void offer(AuctionDetailActivity detail, String price) {
        // The dialog's own offer button shares its id with the screen's button, so it is found in
        // the dialog, not the activity.
        detail.findViewById(R.id.txt_offer_price).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_price)).setText(price);
        dialog.findViewById(R.id.txt_offer_price).performClick();
    }

    @Test
    public void bidIsAcceptedAndTheNewPriceShows() {
        AuctionDetailActivity detail = openDetail("a1", "c2");
        await(() -> text(detail, R.id.txt_offer_price).equals("出价"));
        assertEquals("竞价中", text(detail, R.id.txt_auction_status));
        // A bid of 7.5 is accepted and shown with its unit suffix. The later bid of 7.2 is under
        // the current 7.5, is refused with a toast, and leaves the shown price as it was.
        offer(detail, "7.5");
        await(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7.5万", text(detail, R.id.txt_tips_price));
        assertEquals("修改出价", text(detail, R.id.txt_offer_price));

        offer(detail, "7.2");
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("出价须高于当前价7.5万"));
        assertEquals("7.5万", text(detail, R.id.txt_tips_price));
        // An empty price is refused at once, with no wait on the server.
        offer(detail, "");
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void h5PageGetsTheAccessDataAndItsTopicLinksOpen() throws Exception {
        AuctionDetailActivity detail = openDetail("a1", "c1");
        android.webkit.WebViewClient client = shadowOf(detail.webView).getWebViewClient();
        // A jekunautoapp URL with op_type=get_access_data is handled in the app. It answers by
        // loading javascript:initPage with a JSON argument that includes the stored access_id.
        assertTrue(client.shouldOverrideUrlLoading(detail.webView, "jekunautoapp://x?op_type=get_access_data"));
        String loaded = shadowOf(detail.webView).getLastLoadedUrl();
        assertTrue(loaded.startsWith("javascript:initPage('{"));
        assertTrue(loaded.contains(com.orhanobut.hawk.Hawk.get("access_id", "")));
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, detail.webView.getSettings().getMixedContentMode());
        // Once the WebView shows another page, the request is still handled, but the last loaded
        // URL stays that page. So no initPage call is loaded on it.
        detail.webView.loadUrl("http://h5.example/other");
        assertTrue(client.shouldOverrideUrlLoading(detail.webView, "jekunautoapp://x?op_type=get_access_data"));
        assertEquals("http://h5.example/other", shadowOf(detail.webView).getLastLoadedUrl());

        String json = java.net.URLEncoder.encode("{\"url\":\"http://h5.example/t\",\"title\":\"专题\"}", "UTF-8");
        // A topic link carries URL-encoded JSON with url and title, and the screen starts an
        // activity whose url extra is that inner url.
        assertTrue(client.shouldOverrideUrlLoading(detail.webView, "http://h5.example/a?op=useapp&op_type=topic&json=" + json));
        assertEquals("http://h5.example/t", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void priceInputKeepsTwoDecimalsAndNoLeadingZero() {
        AuctionDetailActivity detail = openDetail("a1", "c1");
        detail.findViewById(R.id.txt_offer_price).performClick();
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.et_price);
        // The input filter cuts a third decimal, puts 0 before a lone dot and drops digits after a
        // leading zero: 5.678 becomes 5.67, "." becomes "0." and 05 becomes 0.
        price.setText("5.678");
        assertEquals("5.67", price.getText().toString());
        price.setText(".");
        assertEquals("0.", price.getText().toString());
        price.setText("05");
        assertEquals("0", price.getText().toString());
    }

    @Test
    public void buttonsFollowTheCanFlags() {
        AuctionDetailActivity detail = openDetail("a1", "c1");
        // The flags are set directly and updateButtons re-reads them, so each block checks one
        // combination without the server.
        detail.canModifyOffer = 0;
        detail.canReviseOffer = 0;
        detail.offerCountExhausted = 0;
        detail.canGiveUp = 1;
        detail.canConfirmDeal = 1;
        detail.updateButtons();
        assertEquals(View.GONE, detail.findViewById(R.id.txt_offer_price).getVisibility());
        assertEquals("放弃购车", text(detail, R.id.txt_cancel));
        assertEquals("确认成交车价", text(detail, R.id.txt_sure));

        detail.canGiveUp = 0;
        detail.canConfirmDeal = 0;
        // When only viewing the order is allowed, the cancel button is gone and the confirm button
        // shows the order label.
        detail.canViewOrder = 1;
        detail.updateButtons();
        assertEquals(View.GONE, detail.findViewById(R.id.txt_cancel).getVisibility());
        assertEquals("查看订单", text(detail, R.id.txt_sure));

        detail.canViewOrder = 0;
        // With every flag off, the whole offer area is gone.
        detail.updateButtons();
        assertEquals(View.GONE, detail.myOfferLayout.getVisibility());

        detail.offerCountExhausted = 1;
        // Setting offerCountExhausted alone changes the offer button's label to the
        // exhausted-count text.
        detail.updateButtons();
        assertEquals("修改出价次数已用完", text(detail, R.id.txt_offer_price));
    }

    @Test
    public void aSettleConfigRefusedWithoutDataIsReported() {
        OrderSettleAccountActivity settle = Robolectric.buildActivity(OrderSettleAccountActivity.class,
                new Intent().putExtra("auction_id", "a0").putExtra("used_car_id", "c9")).setup().get();
        // An empty config answer with no data makes the listener show the toast checked below
        // rather than read missing fields.
        new OrderSettleAccountConfigListener(settle).onResponse(new com.jalvano.usedcardealerapp.model.AuctionOrderConfigType());
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wonCarIsConfirmedSettledIntoAnOrderThatOrderDetailShows() {
        AuctionDetailActivity detail = openDetail("a0", "c9");
        // Auction a0 with car c9 starts as a won car waiting for the deal to be confirmed.
        // Confirming in the dialog moves the button to its settle label.
        await(() -> text(detail, R.id.txt_sure).equals("确认成交车价"));
        detail.findViewById(R.id.txt_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        await(() -> text(detail, R.id.txt_sure).equals("去结算"));
        detail.findViewById(R.id.txt_sure).performClick();
        // Started activities are not launched, so the next screen is built by hand from the intent
        // the shadow recorded.
        Intent settleIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderSettleAccountActivity.class.getName(), settleIntent.getComponent().getClassName());

        OrderSettleAccountActivity settle = Robolectric.buildActivity(OrderSettleAccountActivity.class, settleIntent).setup().get();
        // The settlement screen loads two take-car methods, preselects method id 1 and shows the
        // car's summary line.
        await(() -> settle.takeMethods.size() == 2);
        assertEquals("1", settle.takeMethodId);
        assertEquals("2016-01/5.5万公里/1.5L/杭州/浙A", settle.tripDistanceText.getText().toString());

        // The take-car person, picked on the persons screen.
        settle.findViewById(R.id.rl_take_car_person).performClick();
        Intent pickPerson = shadowOf(settle).getNextStartedActivity();
        TakeCarManagerActivity persons = Robolectric.buildActivity(TakeCarManagerActivity.class, pickPerson).setup().get();
        ListView personList = persons.findViewById(R.id.smListView);
        await(() -> personList.getAdapter().getCount() > 0);
        // Tapping the first person picks it and finishes the persons screen. The result then goes
        // to settle with the original request intent.
        personList.performItemClick(null, 0, 0);
        assertTrue(persons.isFinishing());
        shadowOf(settle).receiveResult(pickPerson, shadowOf(persons).getResultCode(), shadowOf(persons).getResultIntent());
        assertEquals("张三", text(settle, R.id.txt_take_car_person));

        // The take-car time, picked on the time screen.
        settle.findViewById(R.id.rl_take_car_time).performClick();
        Intent pickTime = shadowOf(settle).getNextStartedActivity();
        SelectTakeCarTimeActivity times = Robolectric.buildActivity(SelectTakeCarTimeActivity.class, pickTime).setup().get();
        GridView dates = times.findViewById(R.id.gv_date);
        await(() -> dates.getAdapter().getCount() > 0);
        dates.performItemClick(null, 0, 0);
        GridView periods = times.findViewById(R.id.gv_time);
        // The first date and the second period are chosen, so the time text ends with that
        // period's label.
        periods.performItemClick(null, 1, 1);
        times.findViewById(R.id.ll_sure).performClick();
        assertTrue(times.isFinishing());
        shadowOf(settle).receiveResult(pickTime, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        assertTrue(text(settle, R.id.txt_take_car_time).endsWith("下午"));

        // Creating the order asks for confirmation in a dialog. Once confirmed, the settlement
        // screen finishes and the detail screen, still open, switches its button to the order
        // label.
        settle.findViewById(R.id.txt_create_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        await(settle::isFinishing);
        await(() -> text(detail, R.id.txt_sure).equals("查看订单"));

        detail.findViewById(R.id.txt_sure).performClick();
        Intent orderIntent = shadowOf(detail).getNextStartedActivity();
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, orderIntent).setup().get();
        // The order screen opened from the detail shows an order number and the person chosen
        // during settlement.
        await(() -> ((TextView) order.findViewById(R.id.txt_order_number)).getText().toString().contains("NO"));
        assertTrue(((TextView) order.findViewById(R.id.txt_take_car_person)).getText().toString().contains("张三"));
    }
}
