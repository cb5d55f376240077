/*
 * Builds each back-end address by appending a path to one base URL that is read once, when the
 * class loads. ApiUrls holds one constant per endpoint, and isBackEndPage compares a URL's host
 * with the base URL's host.
 */
package com.jalvano.usedcardealerapp.constant;

import android.net.Uri;

/**
 * The dealer back end's addresses. The base URL is a setting: the system property
 * "dealer.api.url" points the app at another server, such as the one in stubs/.
 */
public class ApiConstants {

    /**
     * Read once at class load: setting the property afterwards changes neither this value nor the
     * ApiUrls constants built from it. The value must end with a slash, because paths are appended
     * without one; a base ending in / plus usedCar/login gives .../usedCar/login.
     */
    public static final String BASE_URL = System.getProperty("dealer.api.url", "http://api.cardealer.example/");

    /** Whether the URL is a page of the back end's own host, the only one trusted with access data. */
    public static boolean isBackEndPage(String url) {
        // Only hosts are compared, so scheme, port and path don't matter. A null url becomes the
        // text "null", which has no host and so never matches.
        return Uri.parse(BASE_URL).getHost().equals(Uri.parse(String.valueOf(url)).getHost());
    }

    /**
     * Each path is the one that the call's signature names.
     */
    public static final class ApiUrls {
        /**
         * Each constant is fixed when ApiUrls is first loaded, from BASE_URL as it stood then.
         */
        public static final String LOGIN = BASE_URL + "usedCar/login";
        public static final String SEND_SMS_CODE = BASE_URL + "usedCar/sms/send-code";
        public static final String VOICE_VERIFY = BASE_URL + "usedCar/sms/voice-verify";
        public static final String RESET_PASSWORD = BASE_URL + "usedCar/reset-password";
        public static final String VERSION_URL = BASE_URL + "usedCar/version";
        /**
         * The only path under v1/ rather than usedCar/, still on the same base URL.
         */
        public static final String ACTIVITY_DATA_URL = BASE_URL + "v1/activity/view";
        public static final String AUCTION_LIST = BASE_URL + "usedCar/auction";
        public static final String AUCTION_VIEW_URL = BASE_URL + "usedCar/auction/view";
        public static final String AUCTION_BID_PRICE_URL = BASE_URL + "usedCar/auction/bid-price";
        public static final String CANCEL_BUY_CAR_URL = BASE_URL + "usedCar/auction/cancel-buy-car";
        public static final String CONFIRM_REACH_CAR_URL = BASE_URL + "usedCar/auction/confirm-reach-car";
        /**
         * The config endpoints for orders, my auctions and my cars sit under the same prefixes as
         * their list endpoints.
         */
        public static final String ORDER_CONFIG = BASE_URL + "usedCar/dealer-auction-order/config";
        public static final String TAKE_CAR_TIME = BASE_URL + "usedCar/dealer-auction-order/select-time";
        public static final String CREATE_ORDER = BASE_URL + "usedCar/dealer-auction-order/create";
        public static final String DEALER = BASE_URL + "usedCar/dealer";
        /**
         * The camel-case names are ordinary constants too; they are built the same way as the
         * upper-case ones.
         */
        public static final String dealerInfoUrl = BASE_URL + "usedCar/dealer/info";
        public static final String MESSAGE_LIST_URL = BASE_URL + "usedCar/dealer-msg";
        public static final String myAuctionConfigUrl = BASE_URL + "usedCar/dealer-auction/config";
        public static final String MY_AUCTION_LIST = BASE_URL + "usedCar/dealer-auction";
        public static final String myCarConfigUrl = BASE_URL + "usedCar/dealer-car/config";
        public static final String MY_CAR_LIST = BASE_URL + "usedCar/dealer-car";
        public static final String carDetailUrl = BASE_URL + "usedCar/dealer-car/view";
        public static final String AFTER_SALE_URL = BASE_URL + "usedCar/dealer-car/after-sale";
        public static final String TRANSFER_UPLOAD = BASE_URL + "usedCar/dealer-car/submit-transfer-cert";
        public static final String TAKE_PERSON_LIST = BASE_URL + "usedCar/dealer-take-person";
        public static final String CREATE_TAKE_PERSON_URL = BASE_URL + "usedCar/dealer-take-person/create";
        public static final String UPDATE_TAKE_PERSON_URL = BASE_URL + "usedCar/dealer-take-person/update";
        public static final String DELETE_TAKE_PERSON = BASE_URL + "usedCar/dealer-take-person/delete";
        public static final String DEALER_BANK = BASE_URL + "usedCar/dealer-bank";
        public static final String ADD_DEALER_BANK_URL = BASE_URL + "usedCar/dealer-bank/add";
        public static final String UPDATE_DEALER_BANK_URL = BASE_URL + "usedCar/dealer-bank/update";
        public static final String DELETE_BANK = BASE_URL + "usedCar/dealer-bank/delete";
        public static final String bankListUrl = BASE_URL + "usedCar/bank";
    }
}
