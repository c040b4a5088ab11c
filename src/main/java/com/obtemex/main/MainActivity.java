/*
 * Hosts the main screen with a side menu and a content area. The top button toggles the menu,
 * switchConent places a content fragment and title and then hides the menu, and resetLayout scales
 * the root layout to the screen.
 */
package com.obtemex.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtemex.R;
import com.obtemex.base.CommonActivity;
import com.obtemex.base.SupportDisplay;
import com.obtemex.fragment.LeftFragment;

public class MainActivity extends CommonActivity implements View.OnClickListener {

	private View menuFrame;
	private TextView topTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		menuFrame = findViewById(R.id.menu_frame);
		topTv = (TextView) findViewById(R.id.topTv);
		findViewById(R.id.topButton).setOnClickListener(this);
		// 左侧菜单，由它加载内容页
		baseAddFragment(R.id.menu_frame, new LeftFragment());
		checkversion();
	}

	@Override
	public void onClick(View v) {
		// 打开或关闭菜单
		menuFrame.setVisibility(menuFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * 切换内容页和标题，并关闭菜单
	 */
	public void switchConent(Fragment fragment, String title) {
		baseAddFragment(R.id.content_frame, fragment);
		// A null title leaves the previous title on screen.
		if (title != null) {
			topTv.setText(title);
		}
		// The menu is always hidden after a switch, whatever its state was.
		menuFrame.setVisibility(View.GONE);
	}

	@Override
	protected void resetLayout() {
		SupportDisplay.resetAllChildViewParam((ViewGroup) findViewById(R.id.ll_main_root));
	}
}
