/*
 * Side menu fragment that switches the main content among map, 3D map, order history, favorites,
 * comments and settings, and also handles car sign-out and logout. onCreateView inflates the menu
 * layout, rescales it through SupportDisplay and registers this fragment as click listener on
 * every item; onActivityCreated then loads the map as the initial content. Each selection builds a
 * new fragment and passes it to MainActivity.switchConent through switchFragment. Sign-out and
 * logout first ask for confirmation in a CustomDialog: sign-out posts a request and switches back
 * to the map only on success, while logout clears stored login data and returns to LoginActivity.
 */
package com.obtemex.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtemex.R;
import com.obtemex.api.ApiAccess;
import com.obtemex.base.SupportDisplay;
import com.obtemex.base.UserInfo;
import com.obtemex.login.LoginActivity;
import com.obtemex.main.MainActivity;
import com.obtemex.util.CCLog;
import com.obtemex.util.ToastUtil;
import com.obtemex.util.Xutil;
import com.obtemex.view.CustomDialog;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class LeftFragment extends Fragment implements View.OnClickListener {
	

	private View outLoginView;//退出登录
	private View rl_outsgin_view;//签出
	
	private View mapView,mapView3D;//地图
	private View lastListView;//历史
	private TextView tv_userName;
	private View favoritesView;
	private View commentsView;
	private View settingsView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The children of the root LinearLayout are resized by SupportDisplay before findViews
		// binds them.
		View view = inflater.inflate(R.layout.layout_menu, null);
		LinearLayout llayout = (LinearLayout) view.findViewById(R.id.ll_frag_groupview_root);
		SupportDisplay.resetAllChildViewParam(llayout);
		
		findViews(view);//查询所有控件
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs once the host activity's onCreate has finished, so the default map can be switched
		// in through that activity.
		init();//初始化数据
	}
	
	private void init() {
		Fragment newContent = new MapFragment();
		String title = "地图";
		if (newContent != null) {
			switchFragment(newContent, title);
		}
	}
	public void findViews(View view){
		mapView = view.findViewById(R.id.rl_dangqian_view);
		mapView3D = view.findViewById(R.id.rl_dangqian3d_view);
		lastListView=view.findViewById(R.id.rl_lishi_view);
		rl_outsgin_view = view.findViewById(R.id.rl_outsgin_view);
		outLoginView = view.findViewById(R.id.rl_outlogin_view);
		favoritesView = view.findViewById(R.id.tvMyFavorites);
		commentsView = view.findViewById(R.id.tvMyComments);
		settingsView = view.findViewById(R.id.tvMySettings);
		tv_userName = (TextView) view.findViewById(R.id.tv_userName);
		// Shows the stored username, which UserInfo.clean keeps even after logout.
		tv_userName.setText(UserInfo.getUsername());
		
		mapView.setOnClickListener(this);
		mapView3D.setOnClickListener(this);
		lastListView.setOnClickListener(this);
		rl_outsgin_view.setOnClickListener(this);
		outLoginView.setOnClickListener(this);
		favoritesView.setOnClickListener(this);
		commentsView.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		Fragment newContent = null;
		String title = null;
		// Cleared for the sign-out and logout cases, because their content change, if any, happens
		// later in a dialog callback and not at the end of this method.
		boolean iscelect=true;
		switch (v.getId()) {
		case R.id.rl_dangqian_view:
			// Highlights the chosen row and sets the other three of the map, 3D map, history and
			// logout rows to the off colour; the sign-out row and the favorites, comments and
			// settings items are never recoloured here.
			mapView.setBackgroundColor(getResources().getColor(R.color.left_item_on));
			mapView3D.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			lastListView.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			outLoginView.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			newContent = new MapFragment();
			title = "地图";
			break;
		case R.id.rl_dangqian3d_view:
			mapView.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			mapView3D.setBackgroundColor(getResources().getColor(R.color.left_item_on));
			lastListView.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			outLoginView.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			newContent = new Map3DFragment();
			title = "3D地图";
			break;
		case R.id.rl_lishi_view:
			mapView.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			mapView3D.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			lastListView.setBackgroundColor(getResources().getColor(R.color.left_item_on));
			outLoginView.setBackgroundColor(getResources().getColor(R.color.left_item_off));
			newContent = new LastListFragment();
			title = "历史订单";
			break;
		case R.id.rl_outsgin_view:
			iscelect=false;
			// The map fragment is created only when the user confirms, and it is shown only after
			// the server reports success.
			final String title1 = "地图";
			CustomDialog.Builder builder1 = new CustomDialog.Builder(getActivity());
			builder1.setTitle(null);
			builder1.setMessage("确定要签出车辆吗?");
			builder1.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							arg0.dismiss();
							setSignStatus(new MapFragment(), title1);
						}
					});
			builder1.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							arg0.dismiss();
							
						}
					});
			builder1.create().show();
			
			break;
		case R.id.rl_outlogin_view:
			iscelect=false;
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setTitle(null);
			builder.setMessage("确定退出登录吗?");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							arg0.dismiss();
							//清除登录数据
							UserInfo.clean();
							// clean keeps the username; the login screen is then started and the
							// host activity finished, so back navigation does not return to the
							// menu.
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
							getActivity().finish();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							arg0.dismiss();
							
						}
					});
			builder.create().show();
			break;
		case R.id.tvMyFavorites:
			// These items replace the content with a fragment titled from string resources, but
			// leave the row highlights as they were.
			newContent = new MyFavoritesFragment();
			title = getString(R.string.myFavorities);
			break;
		case R.id.tvMyComments:
			newContent = new MyCommentsFragment();
			title = getString(R.string.myComments);
			break;
		case R.id.tvMySettings:
			newContent = new MySettingsFragment();
			title = getString(R.string.settings);
			break;
		default:
			break;
		}
		// Only the map, 3D map, history, favorites, comments and settings cases reach this switch;
		// an unknown id leaves newContent null.
		if (newContent != null&&iscelect) {
			switchFragment(newContent, title);
		}
	}
	
	private void setSignStatus(final Fragment newContent,final String title) {
		ApiAccess.showCustomProgress(getActivity(), "签出中...", false);
		final RequestParams params = new RequestParams("http://203.0.113.10/Member/signOutCar");
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {

			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【签出】" + result);
				// Code 1 means success: the server message is shown and the given content is
				// switched in. Code 0 shows the message only, and any other code does nothing.
				if (code == 1) {
					ToastUtil.show(msg);
					switchFragment(newContent, title);
				} else if (code == 0) {
					ToastUtil.show(msg);
				}
			}
		});
	}
	
	private void switchFragment(Fragment fragment,String title) {
		// The request callback can arrive after the fragment is detached, when getActivity returns
		// null; returning early avoids calling into a missing host.
		if (getActivity() == null) {
			return;
		}
		// A host other than MainActivity is ignored, so no content change happens outside it.
		if (getActivity() != null
				&& getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchConent(fragment, title);
		}
	}
	
}
