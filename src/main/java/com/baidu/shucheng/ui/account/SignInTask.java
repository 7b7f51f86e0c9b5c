/*
 * Runs a sign-in request off the main thread for the owning SignInFragment and keeps the response
 * in the fragment's signData field. onPreExecute clears signData and shows a progress dialog on
 * the UI thread. doInBackground fetches new data only when the network is available. onPostExecute
 * hides the dialog, shows a toast chosen from the result and refreshes the recommendations after
 * any non-null response.
 */
package com.baidu.shucheng.ui.account;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.netprotocol.NdDataHelper;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.download.DownloadHelper;

/**
 * 签到异步任务，用于非主线程完成签到任务
 *
 */
class SignInTask extends AsyncTask<String, Void, Boolean> {

    final SignInFragment fragment;

    SignInTask(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return requestSign(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        showSignResult(aBoolean);
    }

    /**
     * 异步任务执行之前。
     *
     * 显示progressDialog; 隐藏progressView
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared before each run, so a skipped or failed fetch leaves null, which requestSign
        // then reports as failure.
        fragment.signData = null;
        if (fragment.activity != null) {
            fragment.activity.showProgress(R.string.loading_sign_in, true);
        }
        fragment.setViewVisibility(fragment.progressView, View.GONE);
    }

    /**
     * 在非主线程中请求签到数据。
     *
     * @param params
     */
    protected Boolean requestSign(String... params) {
        if (DownloadHelper.isNetworkAvailable()) {
            fragment.signData = NdDataHelper.getSignDataBean();
        }
        // True only when data arrived; with no network the fetch is skipped and signData stays
        // null from onPreExecute, so the result is false.
        return fragment.signData != null;
    }

    /**
     * 签到结果显示
     *
     * @param aBoolean
     */
    protected void showSignResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (fragment.activity != null) {
            fragment.activity.hideProgress();
        }
        if (aBoolean) {
            // The sign time is stored for any non-null response, whatever status it carries.
            NdDataHelper.setLastSignTime(System.currentTimeMillis());
            if (fragment.signData != null) {
                // Status 0 shows the success text filled in with getCount(), and status 1 shows
                // the already-signed text; any other status shows no toast but still refreshes the
                // recommendations.
                if (fragment.signData.getStatus() == 0 && fragment.activity != null) {
                    String message = fragment.activity.getResources().getString(R.string.sign_in_success);
                    message = String.format(message, String.valueOf(fragment.signData.getCount()));
                    ToastUtil.showStringAt(message, Gravity.CENTER, Toast.LENGTH_SHORT);
                } else if (fragment.signData.getStatus() == 1) {
                    ToastUtil.showResourceAt(R.string.already_sign_in, Gravity.CENTER,
                            Toast.LENGTH_SHORT);
                }
                if (fragment.recommendHelper != null) {
                    fragment.recommendHelper.refresh();
                }
            }
        } else {
            ToastUtil.showResourceAt(R.string.sign_failure, Gravity.CENTER,
                    Toast.LENGTH_SHORT);
        }
    }
}
