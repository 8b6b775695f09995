/*
 * Gives subclasses a fixed setup order: the view is inflated from the subclass's layout id with no
 * parent, then initViews binds views and loadData fills them. Both run after the view exists, so
 * getView() works there.
 */
package com.hpplay.happyplay.aw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), getLayoutId(), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData();
}
