/*
 * Takes an order string from the action's conent parameter, moves its sign field to the end, and
 * hands the result to AlipayPayer. execute stores the view, rebuilds the string and calls
 * payWithAlipay. payWithAlipay pays only when the string is non-empty and the
 * com.alipay.android.app package is installed, and pay receives the handler. Any exception while
 * rebuilding shows the payment-failure toast and returns -1. The no-view path runs only the base
 * step.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.payment.AlipayPayer;
import com.baidu.shucheng91.util.DensityUtil;

import java.net.URLDecoder;

/**
 * 调用支付宝
 */
public class CallAlipayNdAction extends NdAction {
	
	private Handler handler = new AlipayHandler(this);

	WebView webView;
	
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean root) {
		super.executeWithoutView(na, context, root);
		return 0;
	}
	
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		int result = 0;
		String content = na.getParameter("conent");
		this.webView = webView;
		try {
			// Example: for a="1"&sign="xyz"&b="2", sign_index is 5 and the value starts at 12. The
			// closing quote is at 15, so payCert[0] is xyz and payCert[1] is a="1"&b="2". payCert
			// keeps nulls unless both the sign and its closing quote are found.
			int sign_index = content.indexOf("&sign=\"");
			String [] payCert = new String[2];
			if(sign_index >= 0) {
				String front = "";
				if(sign_index > 0) {
					front = content.substring(0, sign_index);
				}
				String sign = "&sign=\"";
				int sign_value_index = sign_index + sign.length();
				if(content.length() > sign_value_index) {
					int sign_value_end_index = content.indexOf("\"", sign_value_index + 1);
					if(sign_value_end_index > sign_index) {
						payCert[0] = content.substring(sign_value_index, sign_value_end_index);
						if(sign_value_end_index < content.length()) {
							String end = content.substring(sign_value_end_index + 1);
							front += end;
						}
						payCert[1] = front;
					}
				}
			}
			String sign = payCert[0];
			// Only the remaining fields are URL-decoded. The sign is appended back unchanged,
			// which gives a="1"&b="2"&sign="xyz" in the example.
			String info = URLDecoder.decode(payCert[1]);
			String payInfo = info + "&sign=\"" + sign + "\"";
			payWithAlipay(payInfo);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(R.string.i91pay_alipay_pay_fail);
			result = -1;
		}
		return result;
	}

	@Override
	public final String getActionName() {
		return "callalixpay";
	}
	
	/**
	 * 用阿里支付
	 * @param info 付款信息
	 */
	private boolean payWithAlipay(String info) {
		boolean is_cll = true;
		if (TextUtils.isEmpty(info)) {
			is_cll = false;
			Log.d("AlipayHelper", "payInfo is null");
		} else if (!DensityUtil.isAppInstalled((Context) getActivity(),
				"com.alipay.android.app")) {
			is_cll = false;
		}

		if (is_cll) {
			try {
				// 开始付款
				Log.d("AlipayHelper", "payInfo:" + info);
				AlipayPayer nAlipayPayer = new AlipayPayer();
				boolean is_alipay = nAlipayPayer.pay(info,
						handler, getActivity());
				if (is_alipay) {
					Log.d("AlipayHelper", "正在支付...");
				}
			} catch (Exception ex) {
				Log.e("AlipayHelper", ex.getMessage());
				ToastUtil.show(ex.getMessage());
				is_cll = true;
			}
		}
		return is_cll;
	}
}
