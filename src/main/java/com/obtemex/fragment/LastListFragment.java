/*
 * Loads a history order list when the view is created. It shows a loading dialog, requests the
 * list, parses the JSON reply into order objects, and hands them to the list adapter together with
 * the server's time.
 */
package com.obtemex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obtemex.R;
import com.obtemex.adapter.MyMapDingDanAdapter;
import com.obtemex.adapter.info.DingDan;
import com.obtemex.api.ApiAccess;
import com.obtemex.util.CCLog;
import com.obtemex.util.ToastUtil;
import com.obtemex.util.Xutil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单：司机已关闭的订单
 */
public class LastListFragment extends Fragment {

	private ListView lv_lastlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root must itself be a ListView, because it is cast and returned as the
		// whole fragment view.
		lv_lastlist = (ListView) inflater.inflate(R.layout.frag_lastlist, container, false);
		getLastList();
		return lv_lastlist;
	}

	private void getLastList() {
		ApiAccess.showCustomProgress(getActivity(), "获取订单中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/member/getHistoryOrderList");
		Xutil.request(HttpMethod.GET, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【历史订单】" + result);
				// Any code other than 1 is a failure: the server's message is toasted and no
				// adapter is set.
				if (code != 1) {
					ToastUtil.show(msg);
					return;
				}
				try {
					JSONObject JSresult = new JSONObject(result);
					// A missing resData array throws JSONException, which is only printed, so the
					// list stays unset; missing fields inside an item fall back to 0 or an empty
					// string through the opt getters.
					JSONArray resDataArray = JSresult.getJSONArray("resData");
					List<DingDan> list = new ArrayList<DingDan>();
					for (int i = 0; i < resDataArray.length(); i++) {
						JSONObject arrayItem = resDataArray.getJSONObject(i);
						DingDan mDingDan = new DingDan();
						mDingDan.order_id = arrayItem.optInt("id");
						mDingDan.client_car_pn = arrayItem.optString("client_car_pn");
						mDingDan.status = arrayItem.optInt("status");
						mDingDan.finishTime = arrayItem.optLong("finishTime");
						list.add(mDingDan);
					}
					// The reply can arrive after the fragment is detached, when getActivity is
					// null, and in that case the adapter is not set.
					if (getActivity() != null) {
						lv_lastlist.setAdapter(new MyMapDingDanAdapter(getActivity(), list, JSresult.optLong("serverTime")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
