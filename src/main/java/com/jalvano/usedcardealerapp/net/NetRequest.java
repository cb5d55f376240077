/*
 * Builds the app's Volley requests. Each load method fills a parameter map, chooses headers and
 * hands the result to NetUtil as a GET or a POST. Signed calls get their headers from
 * getAuthorDefaultParams, which combines a server-adjusted Date, a length and an HMAC-SHA1
 * Authorization computed over method, path, length and date. Login, SMS, password reset, voice
 * verification, version and bank-list calls send only a User-Agent. GET parameters are joined into
 * the URL and signed with length "0". Signed POST bodies are measured with ContentLength after
 * every field is set, because that length is part of the signature.
 */
package com.jalvano.usedcardealerapp.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.jalvano.usedcardealerapp.utils.ApkInformation;
import com.jalvano.usedcardealerapp.utils.Base64;
import com.jalvano.usedcardealerapp.utils.HMACSHA1;
import com.jalvano.usedcardealerapp.utils.NetworkUtils;
import com.jalvano.usedcardealerapp.utils.TimeRender;
import com.orhanobut.hawk.Hawk;

public class NetRequest {

    /**
     * Shared template for parameter maps. Callers work on a clone so their per-request puts do not
     * land in this static map.
     */
    private final static ParamsMap DEFAULT_PARAMS = new ParamsMap();

    public static ParamsMap getDefaultParams() {
        return (ParamsMap) DEFAULT_PARAMS.clone();
    }

    public static ParamsMap getDefaultHeaderParams(Context context) {
        // Starts from a new map rather than the template, so the only header set here is
        // User-Agent.
        ParamsMap params = new ParamsMap();
        // The http.agent property holds the platform's default agent string. App version, OS
        // release and network type are appended to it as name/version tokens.
        String agent = System.getProperty("http.agent");
        String versionName = ApkInformation.getVerName(context);
        String netType = NetworkUtils.GetNetworkType(context);
        params.put2("User-Agent", agent + " " + "JekunUsedCar" +
                "/" + versionName +
                " " + "Android" +
                "/" + Build.VERSION.RELEASE +
                " " + "NetType" +
                "/" + netType);
        return params;
    }

    public static ParamsMap getAuthorDefaultParams(Context context, String method, String request,
                                                  String length){
        // Any entries carried in the template clone are sent as headers too, along with the ones
        // added below.
        ParamsMap params = (ParamsMap) DEFAULT_PARAMS.clone();
        // The date is computed once and used in both the signature and the Date header, so the two
        // match even across a second boundary.
        String date = getDate(context);
        String authorization = getAuthorization(context, method, request, length, date);
        String agent = System.getProperty("http.agent");
        String versionName = ApkInformation.getVerName(context);
        String netType = NetworkUtils.GetNetworkType(context);
        String version = Build.VERSION.RELEASE;

        params.put2("Date", date);
        params.put2("Authorization", authorization);
        // Carries the same length string that went into the signature.
        params.put2("Entity-Length", length);
        // The app token here differs from the one in getDefaultHeaderParams, so signed and
        // unsigned calls identify the client differently.
        params.put2("User-Agent", agent + " " + "JekunUsedCarDealer" +
                "/" + versionName +
                " " + "Android" +
                "/" + version +
                " " + "NetType" +
                "/" + netType);
        return params;
    }

    public static String getDate(Context context){
        long currentLocalTime = TimeRender.getSystemNowTime();
        // Both sync values default to 0. In that case the result is just the local reading rounded
        // down to whole seconds.
        long startLocalTime = Hawk.get("startLocalTime", 0L);
        long startServerTime = Hawk.get("startServerTime", 0L);
        // Local readings are in milliseconds and server time in seconds, so the elapsed local time
        // is divided down before it is added. Example: startServerTime 1000, startLocalTime 500000
        // and now 503500 give 1000 + 3 = 1003 seconds. Integer division drops the leftover 500 ms.
        long realServerTime = startServerTime + (currentLocalTime - startLocalTime) / 1000;
        // Scaled back to milliseconds for the GMT formatter.
        return TimeRender.getGMTTime(realServerTime * 1000);
    }

    public static String getAuthorization(Context context, String method, String request,
                                          String length, String date){
        // Both credentials are read from Hawk storage and fall back to empty strings when absent.
        // The header is produced either way.
        String secretId = Hawk.get("access_id", "");
        String secretKey = Hawk.get("access_key", "");
        // Each separator is the two characters backslash and n, not a newline, because the Java
        // literal escapes the backslash. For example, GET, usedCar/dealer, 0 and date D become
        // GET, backslash-n, usedCar/dealer, backslash-n, 0, backslash-n, D. The signature depends
        // on that exact text.
        String stringToSign = method
                + "\\n"
                + request
                + "\\n"
                + length
                + "\\n"
                + date;
        // If signing throws, the stack trace is printed and the header is still returned with
        // nothing after the colon.
        String signature = "";
        try {
            signature = new Base64().encode(HMACSHA1.getHmacSHA1(stringToSign, secretKey));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The header value is a fixed scheme word followed by the access ID and the Base64
        // signature, separated by a colon.
        return "Jekun " + secretId + ":" + signature;
    }

    public static Request loadLogin(Context context, String url, String username, String password,
                                    String appVersion, String osType, String osVersion,
                                    String deviceId, String brand, Response.Listener listener,
                                    Response.ErrorListener errorListener, Class clazz){
        // Login is unsigned: the fields go in a POST body, only the User-Agent header is added and
        // no length is computed. The brand argument is sent under the key remark.
        ParamsMap params = getDefaultParams();
        params.put2("username", username);
        params.put2("password", password);
        params.put2("app_version", appVersion);
        params.put2("os_type", osType);
        params.put2("os_version", osVersion);
        params.put2("device_id", deviceId);
        params.put2("remark", brand);
        ParamsMap headerParams = getDefaultHeaderParams(context);
        return NetUtil.doPostRequest(url, params, headerParams, listener, errorListener, clazz);
    }

    public static Request loadAuctionListData(Context context, String url, Response.Listener listener,
                               Response.ErrorListener errorListener){
        // There are no parameters here. The signed path is fixed, while the URL comes from the
        // caller unchanged.
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET, "usedCar/auction", "0");
        return NetUtil.doGetRequest(url, null, headerParams, listener, errorListener);
    }

    public static Request loadAuctionDetailData(Context context, String url, String auctionId,
                                                String carId, String request, int type,
                                                Response.Listener listener,
                                                Response.ErrorListener errorListener, Class clazz){
        ParamsMap params = getDefaultParams();
        params.put2("auction_id", auctionId);
        params.put2("used_car_id", carId);
        // Type 1 sends the IDs as a query string and signs length "0". Any other value posts them
        // as a body and signs the measured length. The caller's request path is signed in both
        // cases.
        if(type == 1) {
            String urlRequest = GetMethodUtil.jointUrl(url, params);
            ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET, request, "0");
            return NetUtil.doGetRequest(urlRequest, null, headerParams, listener, errorListener, clazz);
        }else{
            // Measured only after both IDs are in the map. A later put would make the body differ
            // from the signed length.
            String length = ContentLength.calculateContentLength(params);
            ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST, request, length);
            return NetUtil.doPostRequest(url, params, headerParams, listener,errorListener, clazz);
        }
    }

    public static Request loadAuctionBidPrice(Context context, String url, String auctionId,
                                String carId, long price,
                                Response.Listener listener,
                                Response.ErrorListener errorListener, Class clazz){
        ParamsMap params = getDefaultParams();
        params.put2("auction_id", auctionId);
        params.put2("used_car_id", carId);
        params.put2("price", price);
        // Example: if the map holds auction_id=7, used_car_id=12 and price=5000, the joined body
        // is auction_id=7&used_car_id=12&price=5000. That is 12 + 1 + 14 + 1 + 10 = 38 chars, so
        // "38" is signed and sent as Entity-Length.
        String length = ContentLength.calculateContentLength(params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST,
                "usedCar/auction/bid-price", length);
        return NetUtil.doPostRequest(url, params, headerParams, listener, errorListener, clazz);
    }

    public static Request loadMyAuctionConfig(Context context, String url,String request,
                            Response.Listener listener, Response.ErrorListener errorListener){
        // The signed path is whatever the caller passes as request, independent of url.
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,request, "0");
        return NetUtil.doGetRequest(url, null, headerParams, listener, errorListener);
    }

    public static Request loadMyAuctionList(Context context, String url, String status,
                                            String request,
                                            Response.Listener listener,
                                            Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        params.put2("status", status);
        // The query string from jointUrl is not part of the signed text. That text holds only the
        // caller's path, length "0" and the date.
        String urlRequest = GetMethodUtil.jointUrl(url, params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,request, "0");
        return NetUtil.doGetRequest(urlRequest, null, headerParams, listener, errorListener);
    }

    public static Request loadOrderConfig(Context context, String url, String auctionId,
                                          String usedCarId, Response.Listener listener,
                                          Response.ErrorListener errorListener, Class clazz){
        ParamsMap params = getDefaultParams();
        params.put2("auction_id", auctionId);
        params.put2("used_car_id", usedCarId);
        // The IDs travel in the query string. The fixed order-config path is what gets signed.
        String urlRequest = GetMethodUtil.jointUrl(url, params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,
                "usedCar/dealer-auction-order/config", "0");
        return NetUtil.doGetRequest(urlRequest, null, headerParams, listener, errorListener, clazz);
    }

    public static Request loadDealer(Context context, String url,
                                     Response.Listener listener,
                                     Response.ErrorListener errorListener, Class clazz){
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,
                "usedCar/dealer", "0");
        // Signed GET with no parameters: the dealer path and length "0" are all that is signed
        // besides the date.
        return NetUtil.doGetRequest(url, null, headerParams, listener, errorListener, clazz);
    }

    public static Request loadDealerInfo(Context context, String url,
                                     Response.Listener listener,
                                     Response.ErrorListener errorListener, Class clazz){
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,
                "usedCar/dealer/info", "0");
        return NetUtil.doGetRequest(url, null, headerParams, listener, errorListener, clazz);
    }

    public static Request loadCreateOrder(Context context, String url, String auctionId,
                                          String usedCarId, String takePersonId,
                                          String takeType, long subscribeTime,
                                          String timePeriod, Response.Listener listener,
                                          Response.ErrorListener errorListener, Class clazz){
        ParamsMap params = getDefaultParams();
        params.put2("auction_id", auctionId);
        params.put2("used_car_id", usedCarId);
        params.put2("take_person_id", takePersonId);
        params.put2("take_type", takeType);
        // subscribeTime is a long. Like the other five fields, it counts toward the length, so it
        // must be in the map before the measurement.
        params.put2("subscribe_time", subscribeTime);
        params.put2("time_period", timePeriod);
        // All six fields are measured together. As in every signed POST here, no put follows this
        // call.
        String length = ContentLength.calculateContentLength(params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST,
                "usedCar/dealer-auction-order/create", length);
        return NetUtil.doPostRequest(url, params, headerParams, listener, errorListener, clazz);
    }

    public static Request loadTakePersonList(Context context, String url,Response.Listener listener,
                           Response.ErrorListener errorListener){
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,
                "usedCar/dealer-take-person", "0");
        return NetUtil.doGetRequest(url, null, headerParams, listener, errorListener);
    }

    public static Request loadCreateTakePerson(Context context, String url, String request,
                            String id, String name, String tel,
                            String idCard, Response.Listener listener,
                            Response.ErrorListener errorListener, Class clazz){
        ParamsMap params = getDefaultParams();
        // id is optional. When it is null or empty, it is left out of both the body and the signed
        // length, so the same call works with and without an id.
        if(id != null && !id.equals("")) {
            params.put2("id", id);
        }
        params.put2("name", name);
        params.put2("telephone", tel);
        params.put2("id_card", idCard);
        String length = ContentLength.calculateContentLength(params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST, request, length);
        return NetUtil.doPostRequest(url, params, headerParams, listener, errorListener, clazz);
    }

    public static Request loadDelete(Context context, String url, String id,
                            Response.Listener listener,
                            Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        params.put2("id", id);
        // The body holds the single id field, so the signed length is the length of id= plus its
        // value.
        String length = ContentLength.calculateContentLength(params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST,
                "usedCar/dealer-take-person/delete", length);
        return NetUtil.doPostRequest(url, params, headerParams, listener, errorListener);
    }

    public static Request loadTakeCarTime(Context context, String url, String auctionId,
                                          String usedCarId,
                                          Response.Listener listener,
                                          Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        params.put2("auction_id", auctionId);
        params.put2("used_car_id", usedCarId);
        String getUrl = GetMethodUtil.jointUrl(url, params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,
                "usedCar/dealer-auction-order/select-time", "0");
        return NetUtil.doGetRequest(getUrl, null, headerParams, listener, errorListener);
    }

    public static Request loadAfterSale(Context context, String url, String carId, String servicePlan,
                            Response.Listener listener,
                            Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        params.put2("used_car_id", carId);
        params.put2("content", servicePlan);
        // content can be free text of any length. Its characters count toward the signed length
        // like any other value.
        String length = ContentLength.calculateContentLength(params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST,
                "usedCar/dealer-car/after-sale", length);
        return NetUtil.doPostRequest(url, params, headerParams, listener, errorListener);
    }

    public static Request loadDealerBank(Context context, String url, String request,
                                         Response.Listener listener,
                                         Response.ErrorListener errorListener, Class clazz){
        // Signed GET on a caller-supplied path with no body, hence length "0".
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET, request, "0");
        return NetUtil.doGetRequest(url, null, headerParams, listener, errorListener, clazz);
    }

    public static Request loadAddBankCard(Context context, String url, String request,
                                          String cardMaster,
                                          String cardNumber, String cardBank,
                                          Response.Listener listener,
                                          Response.ErrorListener errorListener,
                                          Class clazz){
        ParamsMap params = getDefaultParams();
        params.put2("card_master", cardMaster);
        params.put2("card_number", cardNumber);
        params.put2("card_bank", cardBank);
        String length = ContentLength.calculateContentLength(params);
        // The card fields are measured after all three are set, and the same map is then posted.
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST, request, length);
        return NetUtil.doPostRequest(url, params, headerParams, listener, errorListener, clazz);
    }

    public static Request loadBankList(Context context, String url,
                                       Response.Listener listener,
                                       Response.ErrorListener errorListener){
        // The bank list is fetched unsigned, with only the User-Agent header.
        ParamsMap headerParams = getDefaultHeaderParams(context);
        return NetUtil.doGetRequest(url, null, headerParams, listener, errorListener);
    }

    public static Request loadDeleteBank(Context context, String url,
                                       Response.Listener listener,
                                       Response.ErrorListener errorListener){
        // No body is sent, and "0" is the same value ContentLength returns for a null map.
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST,
                "usedCar/dealer-bank/delete", "0");
        return NetUtil.doPostRequest(url, null, headerParams, listener, errorListener);
    }

    public static Request loadCarDetail(Context context, String url, String auctionId,
                                       String carId,
                                       Response.Listener listener,
                                       Response.ErrorListener errorListener, Class clazz){
        ParamsMap params = getDefaultParams();
        params.put2("auction_id", auctionId);
        params.put2("used_car_id", carId);
        String getUrl = GetMethodUtil.jointUrl(url, params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,
                "usedCar/dealer-car/view", "0");
        return NetUtil.doGetRequest(getUrl, null, headerParams, listener, errorListener, clazz);
    }

    public static Request loadSubmitTransferCert(Context context, String url, String carId, String dealerCarType,
                                                 String[] pics,
                                        Response.Listener listener,
                                        Response.ErrorListener errorListener){
        // pics must hold at least six entries, ordered register, driver card, then vehicle file,
        // each first then second. A shorter array throws ArrayIndexOutOfBoundsException before any
        // request is built.
        ParamsMap params = getDefaultParams();
        params.put2("used_car_id", carId);
        params.put2("type", dealerCarType);
        params.put2("pic_register_first", pics[0]);
        params.put2("pic_register_second", pics[1]);
        params.put2("pic_driver_card_first", pics[2]);
        params.put2("pic_driver_card_second", pics[3]);
        params.put2("pic_vehicle_file_first", pics[4]);
        params.put2("pic_vehicle_file_second", pics[5]);
        // The length covers the id, the type and all six picture values, so it is computed only
        // after the last picture is added.
        String length = ContentLength.calculateContentLength(params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.POST,
                "usedCar/dealer-car/submit-transfer-cert", length);
        return NetUtil.doPostRequest(url, params, headerParams, listener, errorListener);
    }

    public static Request loadMessageList(Context context, String url, int page,int per_page,
                                          Response.Listener listener,
                                          Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        // page and per_page go in the query string. The signature is the same for every page
        // because the query is not signed.
        params.put2("page", page);
        params.put2("per_page", per_page);
        String getUrl = GetMethodUtil.jointUrl(url, params);
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,
                "usedCar/dealer-msg", "0");
        return NetUtil.doGetRequest(getUrl, null, headerParams, listener, errorListener);
    }

    public static Request getSmsData(Context context, String url, String username,
                                     Response.Listener listener,
                                     Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        // SMS, password reset and voice verification run unsigned, like login, so their bodies are
        // never measured.
        ParamsMap headerMap = getDefaultHeaderParams(context);
        params.put2("username", username);
        return NetUtil.doPostRequest(url, params, headerMap, listener, errorListener);
    }

    public static Request resetPassword(Context context, String url, String username, String password,
                                        String smsCode,
                                        Response.Listener listener,
                                        Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        ParamsMap headerMap = getDefaultHeaderParams(context);
        params.put("username", username);
        params.put("password", password);
        params.put("smscode", smsCode);
        return NetUtil.doPostRequest(url, params, headerMap, listener, errorListener);
    }

    public static Request voiceVerify(Context context, String url, String username, String act,
                                      Response.Listener listener,
                                      Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        ParamsMap headerMap = getDefaultHeaderParams(context);
        params.put2("username", username);
        params.put2("act", act);
        return NetUtil.doPostRequest(url, params, headerMap, listener, errorListener);
    }

    public static Request loadVersions(Context context, String url,
                                       Response.Listener listener,
                                       Response.ErrorListener errorListener, Class clazz){
        // The version check is unsigned and parsed into the caller's class.
        ParamsMap headerParams = getDefaultHeaderParams(context);
        return NetUtil.doGetRequest(url, null, headerParams, listener, errorListener, clazz);
    }

    public static Request loadActivityData(Context context, String url, String pushNumber,
                                           Response.Listener listener,
                                           Response.ErrorListener errorListener){
        ParamsMap params = getDefaultParams();
        params.put2("push_number", pushNumber);
        // Here the headers are built before the URL. The order has no effect because the query
        // string is not part of the signed text.
        ParamsMap headerParams = getAuthorDefaultParams(context, RequestMethod.GET,
                "v1/activity/view", "0");
        String getUrl = GetMethodUtil.jointUrl(url, params);
        return NetUtil.doGetRequest(getUrl, null, headerParams, listener, errorListener);
    }

    /**
     * Verb names placed first in the text that getAuthorization signs, so the verb passed there
     * decides the signature.
     */
    public static final class RequestMethod {
        public static final String GET = "GET";
        public static final String POST ="POST";
        public static final String PUT = "PUT";
        public static final String DELETE = "DELETE";
    }
}
