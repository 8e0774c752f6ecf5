package com.wf.dance.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * onCreateView: inflate getLayoutResource(), ButterKnife.bind, initPresenter(), initView().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created with the fragment, so initPresenter can call setVM on it right away.
     */
    protected Presenter mPresenter = new Presenter();
    protected Object mModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        // Bound before initPresenter and initView so both can use the views.
        ButterKnife.bind(this, rootView);
        initPresenter();
        initView(savedInstanceState);
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 刷新数据；screens that load data override it.
     */
    public void refresh() {
    }

    /**
     * Holds the screen and its model; no screen has a presenter of its own.
     */
    public static class Presenter {
        public Object mView;
        public Object mModel;

        public void setVM(Object view, Object model) {
            mView = view;
            mModel = model;
        }
    }
}
