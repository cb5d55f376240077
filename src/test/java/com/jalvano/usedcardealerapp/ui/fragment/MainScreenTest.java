package com.jalvano.usedcardealerapp.ui.fragment;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.BackEnd;
import com.jalvano.usedcardealerapp.LoginTest;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.bgaRefresh.BGARefreshLayout;
import com.jalvano.usedcardealerapp.ui.activity.auction.AuctionDetailActivity;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MainActivity;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MessageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/**
 * Drives MainActivity against the local back end: the auction tab's slots and cars, the unread
 * dot, tab switching, back-press exit, the message list and opened push notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // The server is reset and the user logged in before the activity is built, so it starts
        // with fresh data and a valid key.
        BackEnd.freshServer();
        LoginTest.logIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Gives null while no AuctionFragment has been added yet.
     */
    private AuctionFragment auctionFragment() {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AuctionFragment) {
                return (AuctionFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void auctionTabShowsTheBackEndsSlotsAndCars() {
        AuctionFragment fragment = auctionFragment();
        // The slots load asynchronously; nothing below holds until the first answer has arrived.
        await(() -> fragment.auctionItems.size() > 0);
        // Two listed slots padded to three, the first one (bidding) shown with its two cars.
        assertEquals(3, fragment.auctionList.size());
        assertEquals(4, fragment.auctionList.get(2).status);
        ListView cars = fragment.getView().findViewById(R.id.listview);
        assertEquals(2, cars.getAdapter().getCount());
        assertEquals("未出价", ((TextView) cars.getAdapter().getView(0, null, cars).findViewById(R.id.txt_my_price)).getText().toString());
        assertEquals("共2辆", fragment.carNumText.getText().toString());
        assertEquals("竞价中", fragment.auctionStatusText.getText().toString());
        // The slot ends 5400 s after the back end started: about 1 h 29/30 min left.
        assertTrue(fragment.auctionDescText.getText().toString().matches("还剩1小时(29|30)分结束"));

        android.support.v7.widget.RecyclerView slots = fragment.getView().findViewById(R.id.recycleView);
        // Runs the pending layout pass; before it, the RecyclerView has no child rows for
        // getChildAt to return.
        shadowOf(Looper.getMainLooper()).idle();
        slots.getChildAt(1).findViewById(R.id.rl_item).performClick();
        assertEquals("预展中", fragment.auctionStatusText.getText().toString());
        assertEquals("共1辆", fragment.carNumText.getText().toString());
        slots.getChildAt(2).findViewById(R.id.rl_item).performClick();
        assertEquals("竞价车辆准备中", fragment.auctionStatusText.getText().toString());
        // Selecting the first slot again puts the bidding slot's cars back in the list, so row 0
        // below is car c1.
        slots.getChildAt(0).findViewById(R.id.rl_item).performClick();

        fragment.listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("used_car_id"));
        assertEquals("a1", detail.getStringExtra("auction_id"));
    }

    @Test
    public void unreadDotFollowsNewMessagesAndARefusedKeyLeadsToLogin() {
        main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(main.getPackageName()));
        // Delivers the broadcast and whatever it posts to the main looper before the dot is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, auctionFragment().getView().findViewById(R.id.img_message_tip).getVisibility());
        assertTrue(com.orhanobut.hawk.Hawk.get("newMessageTip", false));

        // A key the back end refuses. A second MainActivity is built so its start-up check runs
        // with it, and the refusal arrives asynchronously.
        com.orhanobut.hawk.Hawk.put("access_key", "not-the-key");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !com.orhanobut.hawk.Hawk.get("login", true));
        assertEquals(com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownShowsHoursAndMinutesOfTheRightPhase() {
        AuctionFragment fragment = auctionFragment();
        await(() -> fragment.auctionItems.size() > 0);
        // With timeOffset equal to now, the countdown is measured from this instant. 7380 s is
        // exactly 2 h 3 min (7200 + 180), so the text cannot round to another minute.
        long now = System.currentTimeMillis() / 1000;
        fragment.timeOffset = now;
        fragment.updateStatus(1, now + 7380, now + 9000, now);
        assertEquals("预展中", fragment.auctionStatusText.getText().toString());
        assertEquals("距离开始还有2小时3分", fragment.auctionDescText.getText().toString());
        // Phase 3 clears the description and must leave no countdown task queued on the handler.
        fragment.updateStatus(3, 0, 0, now);
        assertEquals("已结束", fragment.auctionStatusText.getText().toString());
        assertEquals("", fragment.auctionDescText.getText().toString());
        assertFalse(fragment.handler.hasCallbacks(fragment.countdownTask));
    }

    @Test
    public void aReloadWithFewerSlotsThanTheShownOneShowsTheFirst() {
        AuctionFragment fragment = auctionFragment();
        await(() -> fragment.auctionItems.size() > 0);
        // As a tap on a fourth slot of an earlier, longer list leaves it.
        fragment.page = 3;
        fragment.requestAuctionList();
        // page falls back to 0, so the count shown is that of the first slot (two cars).
        await(() -> fragment.page == 0);
        assertEquals("共2辆", fragment.carNumText.getText().toString());
    }

    @Test
    public void messagesLeftWhileTheyLoadAreShownOnReturn() {
        org.robolectric.android.controller.ActivityController<MessageListActivity> messages;
        // The back end answers only once the screen has been left.
        synchronized (BackEnd.server()) {
            messages = Robolectric.buildActivity(MessageListActivity.class).setup().pause().stop();
        }
        // After the return, the list must still fill with the first page of 20.
        messages.restart().resume();
        ListView list = messages.get().findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 20);
    }

    @Test
    public void tabsSwitchAndTwoBackPressesWithinTwoSecondsExit() {
        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MyFragment);
        // The selected tab's text is 0xFF3386FF and the other tab's is 0xFF999999.
        assertEquals(0xFF3386FF, ((TextView) main.findViewById(R.id.txt_my)).getCurrentTextColor());
        assertEquals(0xFF999999, ((TextView) main.findViewById(R.id.txt_auction)).getCurrentTextColor());
        assertTrue(auctionFragment().isHidden());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // Waits 2100 ms, past the two-second window, so the next press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.dispatchKeyEvent(back);
        // One press inside the window only arms the exit.
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /** A finger on the view drawn from y0 to y1 in steps, as a user scrolls or pulls. */
    static void drag(android.view.View view, float y0, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, y0, 0));
        // Ten moves 10 ms apart. For drag(view, 400, 0) they pass y = 360, 320, … 0.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 100, y1, 0));
        // Runs the scroll and refresh work the gesture posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesPageThroughTheBackEnd() {
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 20);
        // Only an unread message of a type other than 1 carries the new marker.
        int[] marked = new int[5];
        for (int i = 0; i < 5; i++) {
            marked[i] = list.getAdapter().getView(i, null, list).findViewById(R.id.iv_new_icon).getVisibility();
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so only the fifth row shows the marker.
        assertEquals("[8, 8, 8, 8, 0]", java.util.Arrays.toString(marked));
        BGARefreshLayout refresh = messages.findViewById(R.id.bgaRefresh);
        // Scrolls at most 20 times. A list that never reaches row 19 then fails at the await
        // instead of looping forever.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < 19; i++) {
            drag(list, 400, 0);
        }
        // Reaching the end loads the next page, which adds 5 messages: 25 in all.
        await(() -> list.getAdapter().getCount() == 25);
        for (int i = 0; i < 20 && list.canScrollVertically(-1); i++) {
            drag(list, 0, 400);
        }
        // A pull on the refresh layout from the top reloads page one, so the count drops back to
        // 20.
        drag(refresh, 100, 300);
        await(() -> list.getAdapter().getCount() == 20);
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < 19; i++) {
            drag(list, 400, 0);
        }
        await(() -> list.getAdapter().getCount() == 25);

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(AuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c9", detail.getStringExtra("used_car_id"));
    }

    @Test
    public void openedNotificationOpensTheScreenItsActivityNames() {
        // Earlier starts are dropped so that the peek below sees only starts caused by this
        // broadcast.
        shadowOf(main).clearNextStartedActivities();
        main.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "您竞得的车辆").putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg_id\":\"2\"}"));
        await(() -> shadowOf(main).peekNextStartedActivity() != null
                && shadowOf(main).peekNextStartedActivity().getComponent().getClassName().equals(AuctionDetailActivity.class.getName()));
        // Starts are queued in order: the detail screen first, then MainActivity.
        assertEquals("c9", shadowOf(main).getNextStartedActivity().getStringExtra("used_car_id"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePageMessageFromTheMyTabShowsTheAuctionTabInTheOneMain() throws Exception {
        main.findViewById(R.id.ll_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.rl_message).performClick();
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = messages.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 20);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(messages).getNextStartedActivity();
        // MainActivity is singleTask, so the intent reaches the existing main, whose auction tab
        // must then be shown and highlighted.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                main.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        assertFalse(auctionFragment().isHidden());
        assertEquals(0xFF3386FF, ((TextView) main.findViewById(R.id.txt_auction)).getCurrentTextColor());
    }
}
