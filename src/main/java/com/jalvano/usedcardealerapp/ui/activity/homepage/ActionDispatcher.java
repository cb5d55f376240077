/*
 * Maps a command name from a push or a message entry to a screen to open. The branch that matches
 * starts MainActivity, the auction detail page or the order detail page, and copies ids from the
 * Promotiondata into Intent extras. MainHomeResponseListener and MessageItemClickListener call it.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import android.app.Activity;
import android.content.Intent;

import com.jalvano.usedcardealerapp.model.Promotiondata;
import com.jalvano.usedcardealerapp.push.PushMessage;
import com.jalvano.usedcardealerapp.ui.activity.auction.AuctionDetailActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.OrderDetailActivity;

import de.greenrobot.event.EventBus;

/**
 *  启动相关界面
 *
 */
public class ActionDispatcher {

    /**
     * 根据action和传入的参数来启动相应的activity，
     * 主要应用在推送消息的点击监听中
     */
    public static void dispatchAction(Activity activity, String action, Promotiondata promotiondata) {
        // An action that is null or empty, or a name outside the three below, opens nothing.
        if (action != null && !action.equals("")) {
            if (action.equals("used_car_goto_home_page")) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                // After MainActivity starts, a PushMessage with text "gotoHomepage" is posted so
                // that a running MainActivity switches to tab 0 in onEvent. The plain string
                // "updateList" is posted for any subscriber to that event.
                PushMessage message = new PushMessage();
                message.text = "gotoHomepage";
                EventBus.getDefault().post(message);
                EventBus.getDefault().post("updateList");
            } else if (action.equals("used_car_goto_car_detail_page")) {
                Intent intent = new Intent(activity, AuctionDetailActivity.class);
                intent.putExtra("url", promotiondata.view_url);
                intent.putExtra("auction_id", promotiondata.auction_id);
                intent.putExtra("used_car_id", promotiondata.car_id);
                intent.putExtra("tag", 1);
                activity.startActivity(intent);
            } else if(action.equals("used_car_goto_order_detail_page")){
                // The order detail screen gets the same auction and car ids and tag 1 as the
                // detail page, but no url.
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("auction_id", promotiondata.auction_id);
                intent.putExtra("used_car_id", promotiondata.car_id);
                intent.putExtra("tag", 1);
                activity.startActivity(intent);
            }
        }
    }
}
