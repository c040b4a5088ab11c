/*
 * Shows a static comments screen: the view is only inflated from its layout, without attaching,
 * and the fragment keeps no state.
 */
package com.obtemex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtemex.R;

/**
 * 我的评价
 */
public class MyCommentsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_mycomments, container, false);
	}
}
