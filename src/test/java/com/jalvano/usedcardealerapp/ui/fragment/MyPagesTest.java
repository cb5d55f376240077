/*
 * Robolectric tests of the dealer's own pages: the summary on the My tab and the screens its
 * entries open, the dealer info page, auction and car tabs that filter by status, and error-page
 * answers. Further tests cover a login that arrives while a screen waits, the after-sale request,
 * order detail steps, a screen left during loading, the check-car address map, and the pay method
 * and guide pages. tab and find locate a fragment by its class and its "status" argument;
 * TransferCertTest reuses tab. Each test starts from BackEnd.freshServer() and then
 * LoginTest.logIn().
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.jalvano.usedcardealerapp.BackEnd;
import com.jalvano.usedcardealerapp.LoginTest;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.ui.activity.homepage.GuideActivity;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MainActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.AferSaleActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.CheckCarAddressActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.CommitTransferActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.MyAuctionListActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.MyCarListActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.MyInfoActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.OrderDetailActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.PayMethodActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.TransferCertTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    @Before
    public void setUp() {
        BackEnd.freshServer();
        LoginTest.logIn();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * await takes a boolean condition, so the fragment is looked up once to wait for it and once
     * more to return it.
     */
    public static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type, String status) {
        await(() -> find(activity, type, status) != null);
        return find(activity, type, status);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type, String status) {
        // Runs pending main-looper work so fragments committed to the manager are attached before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getFragments() is allowed to be null here, and an empty list stands in for it in that
        // case.
        for (Fragment fragment : java.util.Objects.requireNonNullElse(activity.getSupportFragmentManager().getFragments(), java.util.List.<Fragment>of())) {
            // Only fragments of the wanted class have their arguments read, and those fragments
            // must have a "status" argument or this throws.
            if (type.isInstance(fragment) && status.equals(fragment.getArguments().getString("status"))) {
                return type.cast(fragment);
            }
        }
        // null means the tab is not there yet, which makes await try again.
        return null;
    }

    @Test
    public void myTabShowsTheDealerSummaryAndOpensItsEntries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the My tab loads the dealer summary, which is awaited through the user name
        // before the other fields are checked.
        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> text(main.getWindow().getDecorView(), R.id.txt_user_name).equals("张三车行"));
        View root = main.getWindow().getDecorView();
        assertEquals("李顾问", text(root, R.id.txt_my_adviser));
        assertEquals("2台", text(root, R.id.txt_my_total_car));

        // Parallel arrays: clicking entries[i] must start screens[i], and each click's intent is
        // taken from the shadow in turn.
        int[] entries = {R.id.ll_my_info, R.id.ll_my_competitive, R.id.ll_my_car};
        Class<?>[] screens = {MyInfoActivity.class, MyAuctionListActivity.class, MyCarListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            root.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        root.findViewById(R.id.ll_adviser).performClick();
        // The adviser row starts a tel: intent with the adviser's number.
        assertEquals("tel:13900139000", shadowOf(main).getNextStartedActivity().getDataString());
        root.findViewById(R.id.txt_message).performClick();
        assertEquals(com.jalvano.usedcardealerapp.ui.activity.homepage.MessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myInfoShowsTheDealer() {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        await(() -> text(info.getWindow().getDecorView(), R.id.txt_phone).equals("13800138000"));
        assertEquals("张三车行", text(info.getWindow().getDecorView(), R.id.txt_user_name));
        assertEquals("金牌车商", text(info.getWindow().getDecorView(), R.id.txt_type));
    }

    @Test
    public void myAuctionsAreListedByStatusTab() {
        MyAuctionListActivity auctions = Robolectric.buildActivity(MyAuctionListActivity.class).setup().get();
        MyAuctionFragment won = tab(auctions, MyAuctionFragment.class, "won");
        // The "won" tab holds two auctions, while the "bidding" tab has none and shows its no-data
        // layout instead of the refresh layout.
        await(() -> won.auctionList.size() == 2);
        assertEquals("别克英朗 2016款 1.5L", won.auctionList.get(0).car_model_name);
        MyAuctionFragment bidding = tab(auctions, MyAuctionFragment.class, "bidding");
        await(() -> bidding.refreshLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, bidding.noDataLayout.getVisibility());
    }

    @Test
    public void anErrorPageInsteadOfMyAuctionsOrCarsIsReported() {
        MyAuctionFragment won = tab(Robolectric.buildActivity(MyAuctionListActivity.class).setup().get(), MyAuctionFragment.class, "won");
        MyCarListFragment ordered = tab(Robolectric.buildActivity(MyCarListActivity.class).setup().get(), MyCarListFragment.class, "ordered");
        // Both tabs have finished their real loads before the toast is reset, so the later
        // assertions see only the error-page toasts.
        await(() -> won.auctionList.size() == 2 && !ordered.carList.isEmpty());
        ShadowToast.reset();
        new MyAuctionResponseListener(won).onResponse("<html>502 Bad Gateway</html>");
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        new MyCarResponseListener(ordered).onResponse("<html>502 Bad Gateway</html>");
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginWhileMyAuctionsWaitsLoadsItsTabs() {
        // With the stored login flag false, the auction screen sends the user to LoginActivity
        // first.
        com.orhanobut.hawk.Hawk.put("login", false);
        MyAuctionListActivity auctions = Robolectric.buildActivity(MyAuctionListActivity.class).setup().get();
        assertEquals(com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity.class.getName(),
                shadowOf(auctions).getNextStartedActivity().getComponent().getClassName());
        LoginTest.logIn();
        // After logging in, the same screen loads its tabs without being rebuilt.
        MyAuctionFragment won = tab(auctions, MyAuctionFragment.class, "won");
        await(() -> won.auctionList.size() == 2);
    }

    @Test
    public void myCarsOfferTheirActionsAndTakeAnAfterSaleRequest() {
        // showTag 1 is passed to the car list screen's intent.
        MyCarListActivity myCars = Robolectric.buildActivity(MyCarListActivity.class,
                new Intent().putExtra("showTag", 1)).setup().get();
        MyCarListFragment ordered = tab(myCars, MyCarListFragment.class, "ordered");
        await(() -> ordered.carList.size() == 1);
        assertEquals("c8", ordered.carList.get(0).used_car_id);
        ListView list = ordered.getView().findViewById(R.id.listview);
        // The row is built from the adapter directly, so its buttons can be clicked without the
        // list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        // An ordered car offers to submit its transfer certificate, and the button starts
        // CommitTransferActivity for c8.
        assertEquals("提交过户凭证", text(row, R.id.txt_look));
        row.findViewById(R.id.txt_look).performClick();
        Intent transfer = shadowOf(myCars).getNextStartedActivity();
        assertEquals(CommitTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("c8", transfer.getStringExtra("used_car_id"));

        row.findViewById(R.id.txt_sale_after).performClick();
        Intent afterSaleIntent = shadowOf(myCars).getNextStartedActivity();
        AferSaleActivity afterSale = Robolectric.buildActivity(AferSaleActivity.class, afterSaleIntent).setup().get();
        afterSale.findViewById(R.id.txt_commit).performClick();
        // An empty after-sale request is refused with a toast; once text is entered, the commit
        // asks for confirmation through a dialog.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) afterSale.findViewById(R.id.et_input)).setText("左前门有划痕");
        afterSale.findViewById(R.id.txt_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        await(afterSale::isFinishing);
        // The back end stores the request text under the car id.
        assertEquals("左前门有划痕", BackEnd.server().afterSale("c8"));

        MyCarListFragment unsettled = tab(myCars, MyCarListFragment.class, "unsettled");
        await(() -> unsettled.carList.size() == 1);
        View unsettledRow = ((ListView) unsettled.getView().findViewById(R.id.listview)).getAdapter().getView(0, null, list);
        // An unsettled car offers the payment method as its action instead.
        assertEquals("查看付款方式", text(unsettledRow, R.id.txt_look));
    }

    @Test
    public void orderDetailShowsTheOrderAtItsTakeCarStep() {
        // The order is opened with auction a0, car c8 and tag 1.
        Intent intent = new Intent().putExtra("auction_id", "a0").putExtra("used_car_id", "c8").putExtra("tag", 1);
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View root = order.getWindow().getDecorView();
        await(() -> text(root, R.id.txt_order_number).contains("NOc8"));
        assertTrue(text(root, R.id.txt_take_car_store).contains("城东验车中心"));
        assertEquals("待提车", text(root, R.id.txt_desc));
        // At the take-car step, step 3 is reached and step 4 is not. The next action is submitting
        // the certificate, and the check section stays hidden.
        assertTrue(TransferCertTest.done(root.findViewById(R.id.img3)));
        assertFalse(TransferCertTest.done(root.findViewById(R.id.img4)));
        assertEquals("提交过户凭证", text(root, R.id.txt_order_operator));
        assertEquals(View.GONE, root.findViewById(R.id.ll_check).getVisibility());
    }

    @Test
    public void anOrderDetailLeftWhileItLoadsIsShownOnReturn() {
        Intent intent = new Intent().putExtra("auction_id", "a0").putExtra("used_car_id", "c8").putExtra("tag", 1);
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> order;
        // The back end answers only once the screen has been left.
        synchronized (BackEnd.server()) {
            order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().pause().stop();
        }
        // Once the answer can arrive, the restarted screen shows the order and no loading dialog
        // is left showing.
        order.restart().resume();
        await(() -> text(order.get().getWindow().getDecorView(), R.id.txt_order_number).contains("NOc8"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkCarAddressShowsTheStoreAndItsMarker() {
        // The store is built in the test and passed in whole as an extra; the screen adds labels
        // before the name and address.
        com.jalvano.usedcardealerapp.model.VehicleAddressInfo store = new com.jalvano.usedcardealerapp.model.VehicleAddressInfo();
        store.store_name = "城东验车中心";
        store.address = "城东路1号";
        store.latitude = 30.25;
        store.longitude = 120.16;
        CheckCarAddressActivity address = Robolectric.buildActivity(CheckCarAddressActivity.class,
                new Intent().putExtra("vehicle_address_info", store)).setup().get();
        View root = address.getWindow().getDecorView();
        assertEquals("验车门店: 城东验车中心", text(root, R.id.txt_store_name));
        assertEquals("地点: 城东路1号", text(root, R.id.txt_address));
        MapView map = address.findViewById(R.id.mapview);
        // The map must hold exactly one child, and that child must be an ImageView.
        assertEquals(1, map.getChildCount());
        assertTrue(map.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void payMethodAndGuidePagesOpen() {
        Activity pay = Robolectric.buildActivity(PayMethodActivity.class).setup().get();
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Both pages stay open after setup, and the guide puts at least one view into its content
        // area.
        assertTrue(!pay.isFinishing() && !guide.isFinishing());
        assertTrue(((ViewGroup) guide.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
