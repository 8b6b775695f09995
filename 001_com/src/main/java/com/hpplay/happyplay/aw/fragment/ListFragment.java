/*
 * Switches one layout between loading, connecting and error panels using an int state: 0 loading,
 * 1 connecting, 2 error. The show methods set the state and redraw. Because the state is kept in a
 * field, a call made before initViews takes effect when initViews redraws. The retry button asks
 * the listener to reload when the network is available and shows the error panel otherwise.
 */
package com.hpplay.happyplay.aw.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.LogUtil;

/**
 * 加载视图
 */
public class ListFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "LoadingFragment";

    private View loadingView;
    private View connectingView;
    private View errorView;
    private ImageView loadingGif;
    private Button retryButton;
    /**
     * 0 means loading and is the default, 1 connecting, 2 error. Any other value leaves visibility
     * unchanged.
     */
    private int state;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loading;
    }

    @Override
    public void initViews() {
        loadingView = getView().findViewById(R.id.ll_loading);
        connectingView = getView().findViewById(R.id.ll_connecting);
        errorView = getView().findViewById(R.id.ll_error);
        loadingGif = (ImageView) getView().findViewById(R.id.iv_loading_connecting);
        // Glide plays the animated loading GIF in this image view.
        Glide.with(getContext()).load(R.drawable.app_icon_loading_gif).asGif().into(loadingGif);
        retryButton = (Button) getView().findViewById(R.id.btn_connect_retry);
        retryButton.setBackgroundDrawable(DeviceUtil2.getButtonBackground());
        retryButton.setOnClickListener(this);
        // Applies whatever state was set before the views existed.
        updateView();
    }

    public void showLoading() {
        state = 0;
        updateView();
    }

    public void showConnecting() {
        state = 1;
        updateView();
    }

    public void showError() {
        state = 2;
        updateView();
    }

    private void updateView() {
        // Before initViews the panels are null, so only the state is recorded.
        if (loadingView == null || connectingView == null || errorView == null) {
            return;
        }
        switch (state) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                connectingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                connectingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                // In the connecting state the retry button takes focus, so the next key press acts
                // on it.
                retryButton.requestFocus();
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                connectingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private FragmentListener listener;

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        LogUtil.info(TAG, "v: " + v);
        switch (v.getId()) {

            case R.id.btn_connect_retry:
                // With no listener set, a retry press does nothing. Without network, it shows the
                // error panel instead of calling loadData2.
                if (listener != null) {
                    if (AppUtils.isNetworkAvailable()) {
                        listener.loadData2();
                    } else {
                        showError();
                    }
                }
                break;

        }
    }
}
