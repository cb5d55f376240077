/*
 * Builds and sends a signed multipart POST through xUtils that uploads six transfer-certificate
 * images for a used car. upLoadFile first calls upLoadImg, which replaces the static map and
 * headerMap with the form fields and signed headers. upLoadFile then copies both maps into the
 * request, attaches the image files and posts it, returning a handle that can cancel the upload.
 * Because the maps are static and replaced on each call, they always hold the values of the latest
 * upload.
 */
package com.jalvano.usedcardealerapp.utils;

import android.content.Context;

import com.jalvano.usedcardealerapp.net.ContentLength;
import com.jalvano.usedcardealerapp.net.NetRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtil {
    /**
     * Request headers from the latest upLoadImg call; a new map is created each time.
     */
    public static HashMap<String, String> headerMap;
    /**
     * Form fields used_car_id and type from the latest upLoadImg call.
     */
    public static HashMap<String, String> map;

    /**
     * 上传车商转户证明图片
     *
     * @param uploadPath 服务器地址
     * @param imgPaths 传输的图片的字符串数组
     */
    public static <T> Callback.Cancelable upLoadFile(Context context, String uploadPath, String used_car_id, String type, String[] imgPaths, Callback.CommonCallback<String> uploadCallback) {
        RequestParams params = new RequestParams(uploadPath);
        params.setMultipart(true);

        // Must run before the maps are read below, because it creates them and signs a length
        // computed from these same fields.
        upLoadImg(context, used_car_id, type, imgPaths);

        if (map != null) {
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                params.addParameter(entry.getKey(), entry.getValue());
            }
        }

        // imgPaths must hold at least six paths in this fixed order, or this throws
        // ArrayIndexOutOfBoundsException; the remaining indexes fill the other five slots.
        params.addBodyParameter("UsedCarTransferCarCert[pic_register_first]", new File(imgPaths[0]));
        params.addBodyParameter("UsedCarTransferCarCert[pic_register_second]", new File(imgPaths[1]));
        params.addBodyParameter("UsedCarTransferCarCert[pic_driver_card_first]", new File(imgPaths[2]));
        params.addBodyParameter("UsedCarTransferCarCert[pic_driver_card_second]", new File(imgPaths[3]));
        params.addBodyParameter("UsedCarTransferCarCert[pic_vehicle_file_first]", new File(imgPaths[4]));
        params.addBodyParameter("UsedCarTransferCarCert[pic_vehicle_file_second]", new File(imgPaths[5]));

        if (headerMap != null) {
            Iterator<Map.Entry<String, String>> iter = headerMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }

        return x.http().post(params, uploadCallback);
    }

    /**
     * 生成上传车商转户证明图片所需的参数和请求头
     *
     * @param context
     * @param used_car_id
     * @param type
     * @param imgPaths
     */
    public static void upLoadImg(final Context context, String used_car_id, String type, String[] imgPaths) {
        map = new HashMap<>();
        headerMap = new HashMap<>();
        map.put("used_car_id", used_car_id);
        map.put("type", type);

        //获取content-length,相关取值因素包括提交的字段，字段内容
        long contentLength = 0;
        // Sums the sizes of every path, not just the first six; a missing file adds 0 because
        // File.length() returns 0.
        for (int i = 0; i < imgPaths.length; i++) {
            File file = new File(imgPaths[i]);
            contentLength += file.length();
        }
        // The field length from ContentLength, parsed as an int, plus the image bytes; e.g. "120"
        // plus 50000 gives "50120". The same value is signed and sent as Entity-Length.
        String contentLengthValue = String.valueOf(Integer.parseInt(ContentLength.calculateContentLength(map)) + contentLength);
        //获取时间
        String date = NetRequest.getDate(context);
        //获取签名
        String authorization = NetRequest.getAuthorization(context, "POST", "usedCar/dealer-car/submit-transfer-cert", contentLengthValue, date);

        //request 需要的header信息
        String systemInfo = System.getProperty("http.agent");
        String verName = ApkInformation.getVerName(context);
        String netType = NetworkUtils.GetNetworkType(context);

        // Date and Entity-Length must equal the values passed to getAuthorization above, or the
        // signature will not match them.
        headerMap.put("Authorization", authorization);
        headerMap.put("Date", date);
        headerMap.put("Entity-Length", contentLengthValue);
        headerMap.put("User-Agent", systemInfo + " ExampleDealerApp/" + verName + " NetType/" + netType);
    }
}
