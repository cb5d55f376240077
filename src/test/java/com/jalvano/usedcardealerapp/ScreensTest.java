/*
 * Walks the app's screens on a 360x640dp xhdpi window in the order a user reaches them, from
 * welcome and login through auctions, orders, transfer, bank cards and settings. Once each screen
 * settles, the whole view tree is checked. unreachable walks the tree and asks fault about every
 * visible view with a click or item-click listener or non-empty text: does it have a size, and
 * does it lie inside each parent up to a scrolling container or the window? tap and tapRow clear
 * the application's queue of started activities before clicking. opened can then build exactly the
 * activity the click started and pass it to usable.
 */
package com.jalvano.usedcardealerapp;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.photopicker.DeviceImages;
import com.jalvano.usedcardealerapp.photopicker.PhotoPagerActivity;
import com.jalvano.usedcardealerapp.photopicker.PhotoPagerHelper;
import com.jalvano.usedcardealerapp.ui.activity.homepage.GuideActivity;
import com.jalvano.usedcardealerapp.ui.activity.homepage.WelcomeActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.CommitTransferActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.PayMethodActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.TransferCertTest;
import com.jalvano.usedcardealerapp.ui.fragment.MyAuctionFragment;
import com.jalvano.usedcardealerapp.ui.fragment.MyCarListFragment;
import com.jalvano.usedcardealerapp.ui.fragment.MyPagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each screen as the app reaches it, on a phone-sized window: every shown view that the code
 * listens to, and every shown text, has a size and lies in the window or in a scrolling view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {

    /** What a user cannot reach on the screen under root, one line a view. */
    static List<String> unreachable(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * A depth-first walk. A view that is INVISIBLE or GONE is skipped along with its whole
     * subtree, so children of a hidden parent are never reported.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The && binds tighter than ||, so the AdapterView cast is only tried on AdapterViews, and
        // only an item-click listener counts for them.
        boolean listened = view.hasOnClickListeners() || view instanceof AdapterView
                && (((AdapterView<?>) view).getOnItemClickListener() != null);
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // A layout with neither listener nor text is never reported itself, but its children are
        // still walked below.
        String fault = listened || text ? fault(view) : null;
        if (fault != null) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // Each line reads like TextView#txt_sure "label": no size. A view with no id gets
            // nothing after the '#'.
            out.add(view.getClass().getSimpleName() + "#" + id + (text ? " \"" + ((TextView) view).getText() + "\"" : "") + ": " + fault);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Null when the view has a size and lies in each parent, up to a scrolling one or the window. */
    private static String fault(View view) {
        // A zero width or height fails even if the view lies inside the window, as with text
        // inside a collapsed container.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "no size";
        }
        // rect starts in the view's own coordinates and is shifted into each ancestor's
        // coordinates in turn by adding the child's left and top.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // The climb stops at the decor view, whose parent is not a ViewGroup, so the last bounds
        // tested are the window's.
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            rect.offset(child.getLeft(), child.getTop());
            // Content inside a scroller can be scrolled into view, so the rect becomes the
            // scroller's own bounds and only the scroller is checked further up. Otherwise, e.g. a
            // 100x40 view at left 300 in a 360-wide parent gives Rect(300, 10 - 400, 50), which
            // the parent does not contain.
            if (scrolls(parent)) {
                rect.set(0, 0, parent.getWidth(), parent.getHeight());
            } else if (!new Rect(0, 0, parent.getWidth(), parent.getHeight()).contains(rect)) {
                return "outside its parent at " + rect;
            }
        }
        return null;
    }

    /**
     * Containers whose content a user can scroll or page to.
     */
    private static boolean scrolls(ViewGroup view) {
        return view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
                || view instanceof android.support.v7.widget.RecyclerView || view instanceof android.support.v4.view.ViewPager;
    }

    /**
     * Twenty-five rounds of idling the main looper with 20 ms sleeps between, about half a second
     * of wall time, let work that other threads post to the main thread run before views are
     * measured.
     */
    private static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static <T extends Activity> T usable(T screen) {
        return usable(screen.getClass().getSimpleName(), screen.getWindow().getDecorView(), screen);
    }

    /**
     * Comparing with "[]" makes a failing assertion print every unreachable view at once. screen
     * is only passed through and may be null.
     */
    private static <T> T usable(String name, View root, T screen) {
        settle();
        assertEquals(name + " has views a user cannot reach", "[]", unreachable(root).toString());
        return screen;
    }

    /** Taps the view, which must be reachable, as a user would. */
    private static View tap(View view) {
        // A view that is not shown fails with "not shown"; a shown one fails with its fault text.
        assertNull(view.toString(), view.isShown() ? fault(view) : "not shown");
        // Clearing the queue makes the next started activity seen by opened the one this click
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return view;
    }

    /** The screen that the last tap started, opened with the app's intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T opened() {
        // The start may come only after asynchronous work, so this polls until one is queued and
        // then takes it off.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name and built with that same
            // intent, so the screen gets the extras the app put in.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return usable(Robolectric.buildActivity(type, next).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Activity> T open(Activity from, int id) {
        tap(from.findViewById(id));
        return opened();
    }

    private static void tapRow(ListView list, int position) {
        // A ListView only has children for laid-out rows, so position is a child index. It equals
        // the adapter position only while the list is scrolled to the top.
        await(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        assertNull(fault(row));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void everyScreenCanBeReadAndTappedAtPhoneSize() throws Exception {
        BackEnd.freshServer();
        Activity welcome = usable(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // Two seconds of looper time let the welcome screen's timed work run; login is the
        // activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = opened();

        Activity find = open(login, R.id.txt_forget_pwd);
        EditText phone = LoginTest.field(find, R.id.text_account_input_layout);
        phone.requestFocus();
        // Focus is set on both the view and the shadow activity, so code that reads the current
        // focus finds the phone field.
        shadowOf(find).setCurrentFocus(phone);
        phone.setText("13800138000");
        Activity reset = open(find, R.id.txt_sure);
        tap(reset.findViewById(R.id.ll_voice_verifies));
        // The reset screen is checked again once the voice tip is showing.
        await(() -> reset.findViewById(R.id.tv_voice_tip).getVisibility() == View.VISIBLE);
        usable(reset);
        open(login, R.id.txt_apply_dealer);

        LoginTest.field(login, R.id.text_account_input_layout).setText("13800138000");
        LoginTest.field(login, R.id.text_pwd_input_layout).setText(BackEnd.password);
        Activity main = open(login, R.id.txt_login);
        await(() -> ((ListView) main.findViewById(R.id.listview)).getChildCount() > 0);
        usable(main);
        open(main, R.id.rl_message);
        tapRow(main.findViewById(R.id.listview), 0);
        Activity bidding = opened();
        tap(bidding.findViewById(R.id.txt_offer_price));
        // A dialog is its own window, so its decor view is checked separately.
        usable("offer dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);

        tap(main.findViewById(R.id.ll_my));
        // The tab swaps content within the same activity, so the check waits until the user name
        // has loaded.
        await(() -> main.findViewById(R.id.txt_user_name) != null && ((TextView) main.findViewById(R.id.txt_user_name)).length() > 0);
        usable(main);
        open(main, R.id.ll_my_info);
        Activity auctions = open(main, R.id.ll_my_competitive);
        tap(((ViewGroup) ((ViewGroup) auctions.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1));
        tapRow(MyPagesTest.tab((FragmentActivity) auctions, MyAuctionFragment.class, "won").getView().findViewById(R.id.listview), 0);
        Activity won = opened();
        // Each wait on the button label makes the next tap act on the new state of the won
        // auction.
        await(() -> ((TextView) won.findViewById(R.id.txt_sure)).getText().toString().equals("确认成交车价"));
        tap(won.findViewById(R.id.txt_sure));
        // usable returns the dialog's confirm view so it can be tapped once the dialog passes.
        View confirm = usable("deal dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView(), ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        tap(confirm);
        await(() -> ((TextView) won.findViewById(R.id.txt_sure)).getText().toString().equals("去结算"));
        Activity settle = open(won, R.id.txt_sure);
        open(settle, R.id.rl_take_car_time);
        Activity persons = open(settle, R.id.rl_take_car_person);
        open(persons, R.id.ll_add);

        Activity cars = open(main, R.id.ll_order_done);
        ListView carList = MyPagesTest.tab((FragmentActivity) cars, MyCarListFragment.class, "ordered").getView().findViewById(R.id.listview);
        tapRow(carList, 0);
        Activity order = opened();
        open(order, R.id.txt_sale_after);
        // Six photos are placed for TransferCertTest.pickSix to choose on the transfer screen.
        DeviceImages.place(6);
        tap(carList.getChildAt(0).findViewById(R.id.txt_look));
        CommitTransferActivity transfer = opened();
        open(transfer, R.id.ll_1);
        TransferCertTest.pickSix(transfer);
        tap(transfer.findViewById(R.id.ll2));
        tap(transfer.findViewById(R.id.txt_commit));
        // After the transfer finishes, the same row opens a screen whose check button is followed.
        await(transfer::isFinishing);
        tapRow(carList, 0);
        open(opened(), R.id.ll_check);

        Activity cards = open(main, R.id.ll_bank_card);
        Activity addCard = open(cards, R.id.ll_add_bank_card);
        open(addCard, R.id.ll_select_bank);
        Activity settings = open(main, R.id.ll_setting);
        open(settings, R.id.ll_message);

        // Screens no tap reaches are built directly: the photo pager with two placed photos, the
        // pay-method screen and the guide.
        Intent pager = PhotoPagerHelper.newBuilder().setPhotos(new ArrayList<>(DeviceImages.place(2))).getIntent(welcome);
        usable(Robolectric.buildActivity(PhotoPagerActivity.class, pager).setup().get());
        usable(Robolectric.buildActivity(PayMethodActivity.class).setup().get());
        usable(Robolectric.buildActivity(GuideActivity.class).setup().get());
    }
}
