/*
 * Drives the take-car person and bank card screens under Robolectric by clicking real views. Each
 * started intent is read from the activity's shadow and used to build the next screen, and results
 * go back by hand through receiveResult. Each test starts from BackEnd.freshServer() followed by
 * LoginTest.logIn(), and waits with await for the back end's answers to reach the activity's lists
 * and layouts before asserting. The last test feeds an HTML error page to each response listener
 * and expects the same server error toast from every one.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.BackEnd;
import com.jalvano.usedcardealerapp.LoginTest;
import com.jalvano.usedcardealerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonsAndCardsTest {

    @Before
    public void setUp() {
        BackEnd.freshServer();
        LoginTest.logIn();
    }

    /**
     * Sets the text directly, so any text watcher on the field runs just as it would for typed
     * input.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a fresh form from the given intent on every call, fills name, phone and ID card, then
     * presses commit. It returns the form so callers can check whether it finished, since a valid
     * commit closes it and a refused one keeps it open.
     */
    private static AddTakeCarManActivity personForm(Intent intent, String name, String phone, String idCard) {
        AddTakeCarManActivity form = Robolectric.buildActivity(AddTakeCarManActivity.class, intent).setup().get();
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_id_card, idCard);
        form.findViewById(R.id.txt_commit).performClick();
        return form;
    }

    /**
     * Simulates a left swipe on the row at the given child index, meaning a visible row rather
     * than an adapter position.
     */
    private static void swipeLeft(ListView list, int position) {
        View row = list.getChildAt(position);
        // Vertical middle of the row: a row with top 100 and height 80 gives y = 140, so both
        // events land inside that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN is placed 10 px from the right edge and UP 10 px from the left edge 100 ms later,
        // with no MOVE events between them, and both go straight to the list's onTouchEvent.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void takeCarPersonIsAddedEditedAndSwipedAway() {
        TakeCarManagerActivity manager = Robolectric.buildActivity(TakeCarManagerActivity.class).setup().get();
        // The fresh back end already holds one person, the one that remains at the end of this
        // test.
        await(() -> manager.takeCarList.size() == 1);

        manager.findViewById(R.id.ll_add).performClick();
        // The add click only starts an intent, so the form is built here from that intent.
        AddTakeCarManActivity add = personForm(shadowOf(manager).getNextStartedActivity(), "李四", "13912345678", "330102199001011234");
        await(() -> manager.takeCarList.size() == 2);
        // A successful commit closes the form once the list has grown to two.
        assertTrue(add.isFinishing());
        assertEquals("李四", manager.takeCarList.get(1).name);

        ListView list = manager.findViewById(R.id.smListView);
        // Runs pending main-looper work so the list lays out its rows before getChildAt(1) is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) list.getChildAt(1)).findViewById(R.id.ll_edit).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivity();
        // The edit path sends tag 2, while the refusal test below builds its form with tag 1.
        assertEquals(2, edit.getIntExtra("tag", 0));
        personForm(edit, "李四四", "13912345678", "330102199001011234");
        // Editing replaces the entry in place: the name changes and the size stays at 2, so no
        // duplicate is added.
        await(() -> manager.takeCarList.get(1).name.equals("李四四"));
        assertEquals(2, manager.takeCarList.size());

        // The list was refreshed by the edit, so it has to be laid out again before the swipe.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        swipeLeft(list, 1);
        // After the swipe, the row's second child is the revealed menu, and its first child is the
        // delete button.
        View menu = ((ViewGroup) list.getChildAt(1)).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        TextView delete = (TextView) ((ViewGroup) menu).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // Deletion goes through a confirmation dialog; only pressing its sure button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        await(() -> manager.takeCarList.size() == 1);
        // Only the original person is left, now at index 0.
        assertEquals("张三", manager.takeCarList.get(0).name);
    }

    @Test
    public void personFormRefusesMissingOrMalformedInput() {
        // One intent serves all three forms, and each check reads the latest toast. The cases are
        // an empty name, a 10-digit phone number (11 digits are given elsewhere) and an
        // 11-character ID number, which is below the length the toast demands.
        Intent intent = new Intent().putExtra("tag", 1);
        personForm(intent, "", "13912345678", "330102199001011234");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        personForm(intent, "王五", "1391234567", "330102199001011234");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        AddTakeCarManActivity shortId = personForm(intent, "王五", "13912345678", "33010219900");
        assertEquals("身份证号必须大于15位", ShadowToast.getTextOfLatestToast());
        // A refused commit leaves the form open.
        assertTrue(!shortId.isFinishing());
    }

    @Test
    public void bankCardIsAddedThenDeletedByLongPress() {
        BankCardManagerActivity manager = Robolectric.buildActivity(BankCardManagerActivity.class).setup().get();
        // Before any card exists, the add layout is visible and the card layout is gone; both
        // conditions must hold.
        await(() -> manager.addBankLayout.getVisibility() == View.VISIBLE && manager.bankLayout.getVisibility() == View.GONE);

        manager.findViewById(R.id.ll_add_bank_card).performClick();
        Intent addIntent = shadowOf(manager).getNextStartedActivity();
        // The add-card screen is built from the intent started by the manager's add click.
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, addIntent).setup().get();
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_card_number, "6222020012345678");

        add.findViewById(R.id.ll_select_bank).performClick();
        Intent pickBank = shadowOf(add).getNextStartedActivity();
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pickBank).setup().get();
        ListView bankList = banks.findViewById(R.id.listview);
        // The bank list fills once the back end answers, so the test waits for an adapter with
        // exactly four banks.
        await(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount() == 4);
        // Position and id 3 pick the fourth bank; the view argument may be null for
        // performItemClick.
        bankList.performItemClick(null, 3, 3);
        // Hands the picker's result code and intent back to the add screen, paired with the intent
        // that started the picker.
        shadowOf(add).receiveResult(pickBank, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.txt_card_type)).getText().toString());

        add.findViewById(R.id.txt_commit).performClick();
        await(add::isFinishing);
        // The add screen's result is passed back to the manager in the same way, which makes the
        // card layout appear.
        shadowOf(manager).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(View.VISIBLE, manager.bankLayout.getVisibility());
        // The card number 6222020012345678 is shown by its last four digits, 5678.
        assertEquals("5678", manager.cardNumText.getText().toString());
        assertEquals("招商银行", manager.bankNameText.getText().toString());

        // A long press on the card layout opens the delete confirmation.
        manager.bankLayout.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        await(() -> manager.addBankLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, manager.bankLayout.getVisibility());
    }

    @Test
    public void cardNumberIsGroupedByFourWithTheCursorAfterTheInsertedSpace() {
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        EditText number = add.findViewById(R.id.et_card_number);
        // The formatter inserts a space after each group of four digits: "12345678" becomes "1234
        // 5678".
        number.setText("12345678");
        assertEquals("1234 5678", number.getText().toString());
        number.setSelection(number.length());
        // Appending at the end adds a digit that starts a new group, giving "1234 5678 9", and the
        // cursor ends at length 11, after both the inserted space and the digit.
        number.getText().append("9");
        assertEquals("1234 5678 9", number.getText().toString());
        assertEquals(number.length(), number.getSelectionEnd());

        type(add, R.id.et_name, "张三");
        // Name and bank are filled, and the bank label is set directly instead of through the
        // picker, so only the five-digit number can cause the refusal.
        number.setText("12345");
        ((TextView) add.findViewById(R.id.txt_card_type)).setText("招商银行");
        add.findViewById(R.id.txt_commit).performClick();
        assertEquals("卡号校验错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorPageInsteadOfAnAnswerIsReportedAndCrashesNothing() {
        // An HTML page stands where the listeners expect their data.
        String page = "<html>502 Bad Gateway</html>";
        TakeCarManagerActivity persons = Robolectric.buildActivity(TakeCarManagerActivity.class).setup().get();
        BankCardManagerActivity cards = Robolectric.buildActivity(BankCardManagerActivity.class).setup().get();
        // The after-sale screen needs a used_car_id extra to be built.
        AferSaleActivity afterSale = Robolectric.buildActivity(AferSaleActivity.class, new Intent().putExtra("used_car_id", "c8")).setup().get();
        Runnable[] answers = {
                () -> new TakeCarListResponseListener(persons).onResponse(page),
                () -> new TakeCarDeleteResponseListener(persons, null).onResponse(page),
                () -> new SelectBankResponseListener(Robolectric.buildActivity(SelectBankActivity.class).setup().get()).onResponse(page),
                () -> {
                    cards.dialog = new android.app.ProgressDialog(cards);
                    new BankCardDeleteResponseListener(cards).onResponse(page);
                },
                () -> new AuctionConfigResponseListener(Robolectric.buildActivity(MyAuctionListActivity.class).setup().get()).onResponse(page),
                () -> new MyCarListResponseListener(Robolectric.buildActivity(MyCarListActivity.class).setup().get()).onResponse(page),
                () -> new AfterSaleSubmitResponseListener(afterSale, new android.app.ProgressDialog(afterSale)).onResponse(page),
                () -> new UploadResultCallback(Robolectric.buildActivity(CommitTransferActivity.class).setup().get(), new android.app.ProgressDialog(afterSale)).onSuccess(page)};
        // The toast is reset before each listener runs, so the assertion can only be met by a
        // toast that this listener showed itself.
        for (Runnable answer : answers) {
            ShadowToast.reset();
            answer.run();
            assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        }
    }
}
