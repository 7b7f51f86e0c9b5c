package com.baidu.shucheng91.payment;

import android.text.TextUtils;

import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.util.DensityUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * Price and purchase requests of the chapter shop. A price answer is read from the server; no
 * payment service is connected, so every purchase answers "not paid".
 */
public final class PaymentHelper {
    /** Result state of an answered request; -9 nothing came back, -12 the server refused. */
    public static final int STATE_OK = 5;
    public static final String ERROR_NOT_PAID = "4000";

    private PaymentHelper() {
    }

    /**
     * Asks url (with body posted when given), keeps the answer in path. The answer is
     * {"code":0,"result":{"sumprice","message","chaptercount","price","originalprice","balance","giftbalance"}};
     * a nonzero code gives state -12 with that code as the error code.
     */
    public static ResultMessage request(String url, byte[] body, String path, boolean overwrite) {
        byte[] data = DataPullover.read(url, body);
        if (data == null) {
            return new ResultMessage(-9);
        }
        if (path != null) {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (Exception e) {
                // the answer is still read from memory
            }
        }
        BDWXResponse response = new BDWXResponse(new String(data, StandardCharsets.UTF_8));
        JSONObject o;
        try {
            o = new JSONObject(response.getResult());
        } catch (Exception e) {
            o = new JSONObject();
        }
        ResultMessage result = new ResultMessage(response.getCode() == 0 ? STATE_OK : -12);
        result.setErrorCode(String.valueOf(response.getCode()));
        result.setMessage(o.optString("message", null));
        result.setSumPrice(o.optString("sumprice", null));
        result.setChapterCount(o.optInt("chaptercount"));
        result.setPrice(o.optLong("price"), o.optLong("originalprice", o.optLong("price")));
        result.setBalance(o.optLong("balance"), o.optLong("giftbalance"));
        return result;
    }

    /** A purchase: no payment service is connected, so it is refused and nothing is bought. */
    public static ResultMessage requestPurchase(String url, byte[] body, String path, boolean overwrite) {
        ResultMessage result = new ResultMessage(-12);
        result.setErrorCode(ERROR_NOT_PAID);
        result.setMessage(DensityUtil.getAppContext().getString(R.string.payment_unavailable));
        return result;
    }

    public static void savePurchasedChapters(String bookId, Set<String> chapterIds) {
        PurchaseRecord.save(bookId, chapterIds);
    }

    public static void showErrorMessage(ResultMessage result) {
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            ToastUtil.showShort(result.getMessage());
        }
    }
}
