/*
 * Base fragment that inflates the fragment_my layout, injects annotated views with xUtils and then
 * runs an empty data hook before returning the view. The host activity is kept as a FrameCenter
 * for later use, and clicks do nothing.
 */
package com.cyvalor.edrive.coach.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.cyvalor.edrive.coach.R;

public class BaseFragment extends Fragment implements View.OnClickListener{
    private FrameCenter frameCenter;




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a FrameCenter.
        frameCenter= (FrameCenter) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_my,null);
        ViewUtils.inject(this,v);
        initData();
        return v;
    }


    private void initData(){


    }
    @Override
    public void onClick(View v) {

    }
}
