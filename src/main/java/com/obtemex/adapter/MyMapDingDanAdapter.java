/*
 * Shows a list of orders in a list view, highlights the row whose order_id matches the stored
 * selection, and counts down each order that is still waiting to be accepted. The constructor and
 * refresh work the same way. They cancel the old timers, work out each order's remaining time as
 * finishTime minus the given server time, and start a one-second TimeCount for each waiting order
 * that still has time left. Each tick writes the remaining time into the order and redraws the
 * list. When a countdown finishes, its order is removed and refresh runs again. getView reports
 * the highlighted row through the listener.
 */
package com.obtemex.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtemex.R;
import com.obtemex.adapter.info.DingDan;
import com.obtemex.base.SupportDisplay;
import com.obtemex.util.CCLog;
import com.obtemex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMapDingDanAdapter extends BaseAdapter {
	Context mcontext;
	List<DingDan> mList = null;

	/**
	 * Holds one running countdown per waiting order. It is cancelled and cleared before the timers
	 * are rebuilt, so no old countdown keeps writing into a replaced list.
	 */
	private List<TimeCount> TimeCountList;

	public MyMapDingDanAdapter(Context context) {
		mcontext = context;
	}

	public MyMapDingDanAdapter(Context context, List<DingDan> data, long serverTime) {
		mcontext = context;
		mList = data;
		MyserverTime = serverTime;
		int i;
		if (TimeCountList != null) {
			for (i = 0; i < TimeCountList.size(); i++) {
				TimeCountList.get(i).cancel();
			}
			TimeCountList.clear();
		} else {
			TimeCountList = new ArrayList<TimeCount>();
		}
		for (i = 0; i < mList.size(); i++) {
			// finishTime and serverTime are in seconds, because the difference is multiplied by
			// 1000 to get the timer length. For example, finishTime 1000 and serverTime 940 give
			// haveTime 60 and a 60000 ms countdown that ticks every 1000 ms.
			if (mList.get(i).finishTime - serverTime > 0) {
				// Only statuses whose last three digits are 201 count down, so both 201 and 8201
				// match. A haveTime of -1 marks a row that has no countdown.
				if (mList.get(i).status % 1000 == 201) {
					mList.get(i).haveTime = mList.get(i).finishTime - serverTime;
					// The row index is passed in so the timer can find and update its own order in
					// mList.
					TimeCount mTimeCount = new TimeCount(mList.get(i).haveTime * 1000L, 1000, i);
					TimeCountList.add(mTimeCount);
					mTimeCount.start();
				} else {
					mList.get(i).haveTime = -1;
				}
			} else {
				mList.get(i).haveTime = -1;
			}

			CCLog.i(i + "  " + mList.get(i).finishTime + "  " + serverTime + "  " + mList.get(i).status);
		}
	}

	public List<DingDan> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private long MyserverTime;

	/** 停止所有订单的倒计时 */
	public void cancelTimeCount() {
		for (int i = 0; i < TimeCountList.size(); i++) {
			TimeCountList.get(i).cancel();
		}
	}

	/**
	 * Replaces the data and rebuilds every timer the same way the constructor does. If the
	 * selected order_id is still present it stays selected. An empty list sends position -1 to the
	 * listener, so a listener must be set before that can happen.
	 */
	public void refresh(List<DingDan> data, long serverTime) {
		MyserverTime = serverTime;
		int i;
		for (i = 0; i < TimeCountList.size(); i++) {
			TimeCountList.get(i).cancel();
		}
		TimeCountList.clear();
		mList = data;
		if (mList.isEmpty() == false) {
			boolean haveid = false;
			for (i = 0; i < mList.size(); i++) {
				if (!haveid && mList.get(i).order_id == OrderId) {
					haveid = true;
				}
				if (mList.get(i).finishTime - serverTime > 0) {
					if (mList.get(i).status % 1000 == 201) {
						mList.get(i).haveTime = mList.get(i).finishTime - serverTime;
						TimeCount mTimeCount = new TimeCount(mList.get(i).haveTime * 1000L, 1000, i);
						TimeCountList.add(mTimeCount);
						mTimeCount.start();
					} else {
						mList.get(i).haveTime = -1;
					}
				} else {
					mList.get(i).haveTime = -1;
				}
			}
			if (mList.isEmpty() == true) {
				mCelectedLisener.CelectDe(-1);
			} else {
				// The previous selection is gone from the new data, so the first order becomes the
				// selected one.
				if (!haveid) {
					OrderId = mList.get(0).order_id;
				}
			}
			notifyDataSetChanged();
		} else {
			mCelectedLisener.CelectDe(-1);
			notifyDataSetChanged();
		}

	}

	/**
	 * Index last passed to selected(). refresh does not update it, so it can differ from the
	 * highlighted row, which getView picks by OrderId.
	 */
	private int selected = -1;

	public void selected(int index) {
		// Indexes past the end are ignored. If the order at the index has an order_id of 0, the
		// first order's id is used instead.
		if (index <= mList.size() - 1) {
			OrderId = mList.get(index).order_id;
			selected = index;

			if (OrderId == 0) {
				OrderId = mList.get(0).order_id;
			}
			notifyDataSetChanged();
		}

	}

	public int getselected() {
		return selected;
	}

	/**
	 * Rows are selected by order id, not by position, so the selection survives rows being removed
	 * or reordered by refresh.
	 */
	private int OrderId = 0;

	@Override
	public View getView(final int position, View view, ViewGroup vgroup) {
		ViewHolder holder = new ViewHolder();
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(mcontext).inflate(R.layout.item_mymap_dingdan, null);

			LinearLayout llLayout = (LinearLayout) view.findViewById(R.id.ll_item_root);
			SupportDisplay.resetAllChildViewParam(llLayout);
			initView(view, holder);

			view.setTag(holder);
		}

		final DingDan Info = mList.get(position);
		if (Info.order_id == OrderId) {

			holder.ll_item_root.setBackgroundResource(R.drawable.map_item_dingdan_bg_select);
			// This runs every time the highlighted row is drawn. Each tick redraws the list, so
			// the listener hears about the same position about once a second.
			mCelectedLisener.CelectDe(position);
		} else {
			holder.ll_item_root.setBackgroundResource(R.drawable.map_item_dingdan_bg);
		}

		holder.tv_car_num.setText(Info.client_car_pn);

		view.setVisibility(View.VISIBLE);

		// Status decides the text. Waiting orders (last digits 201) show a countdown or a timeout.
		// Statuses between 8000 and 9000, except 8301, are in progress. 8301 is waiting to be
		// cancelled. Every other status is closed.
		if (Info.status % 1000 == 201) {

			if (Info.haveTime > 0) {

				// onTick stores milliseconds, so dividing by 1000 gives the seconds that Totime
				// formats.
				holder.tv_dingdan_status.setText("等待接单\n" + Totime(Info.haveTime / 1000));
				// getView runs on every tick, so the flash animation is restarted about once a
				// second.
				startFlick(holder.ll_item_root);
			} else {
				holder.tv_dingdan_status.setText("订单超时");
				// The animation is cleared because a recycled row view may still be flashing from
				// a waiting order it showed before.
				stopFlick(holder.ll_item_root);
			}

		} else if (Info.status > 8000 && Info.status < 9000 && Info.status != 8301) {
			holder.tv_dingdan_status.setText("进行中 ...");
			stopFlick(holder.ll_item_root);
		} else if (Info.status == 8301) {
			holder.tv_dingdan_status.setText("待取消");
			stopFlick(holder.ll_item_root);
		} else {
			holder.tv_dingdan_status.setText("订单关闭");
			stopFlick(holder.ll_item_root);
		}

		return view;
	}

	private void initView(View view, ViewHolder holder) {
		holder.ll_item_root = (LinearLayout) view.findViewById(R.id.ll_item_root);
		holder.tv_dingdan_status = (TextView) view.findViewById(R.id.tv_dingdan_status);
		holder.tv_car_num = (TextView) view.findViewById(R.id.tv_car_num);
	}

	class ViewHolder {
		LinearLayout ll_item_root;

		TextView tv_dingdan_status;
		TextView tv_car_num;
	}

	/* 数据相关方法 */
	public List<DingDan> getmList() {
		return mList;
	}

	private void startFlick(View view) {
		if (null == view) {
			return;
		}
		// Fades from fully visible to invisible over 800 ms, then reverses, repeating without end,
		// so one full blink takes 1.6 s.
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(800);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alphaAnimation);
	}

	private void stopFlick(View view) {
		if (null == view) {
			return;
		}
		view.clearAnimation();
	}

	private String Totime(long time) {

		String hour;
		String minute;
		String second;
		// Integer division already rounds down, so the floor calls change nothing. For example,
		// 3725 gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, shown as "01:02:05". Hours do not
		// wrap, so 360000 seconds shows as "100:00:00".
		double hour1 = Math.floor(time / 3600);
		double minute1 = Math.floor((time / 60) % 60);
		double second1 = Math.floor(time % 60);

		if (hour1 < 10.0) {
			hour = ("0" + (int) hour1);
		} else {
			hour = ("" + (int) hour1);
		}
		if (minute1 < 10.0) {
			minute = ("0" + (int) minute1);
		} else {
			minute = ("" + (int) minute1);
		}
		if (second1 < 10.0) {
			second = ("0" + (int) second1);
		} else {
			second = ("" + (int) second1);
		}
		return hour + ":" + minute + ":" + second;

	}

	public interface CelectedLisener {
		void CelectDe(int position);
	}

	private CelectedLisener mCelectedLisener = null;

	public void SetOnCelectedLisener(CelectedLisener mLisener) {
		// Only the first listener is kept; later calls are ignored.
		if (mCelectedLisener == null)
			mCelectedLisener = mLisener;
	}

	class TimeCount extends CountDownTimer {

		/**
		 * Index into mList, fixed when the timer is created.
		 */
		public int postion;

		public TimeCount(long millisInFuture, long countDownInterval, int postion) {
			super(millisInFuture, countDownInterval);
			this.postion = postion;
		}

		@Override
		public void onFinish() {
			ToastUtil.show("订单超时,系统对该订单进行关闭");
			// 超时订单的结束时间即此刻的服务器时间
			long serverTime = mList.remove(postion).finishTime;
			// refresh cancels this timer and all the others, then works out every remaining time
			// again from that moment.
			refresh(mList, serverTime);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Stores the remaining time in milliseconds, overwriting the value in seconds that was
			// set when the countdown started.
			mList.get(postion).haveTime = millisUntilFinished;
			notifyDataSetChanged();

		}
	}
}
