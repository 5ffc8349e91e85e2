/*
 * Data-binding fragment base. onCreateView inflates getLayoutId(), creates the view model and sets
 * it as the variable getVariableId(). onViewCreated then calls setupViews and initData, so both
 * hooks find binding and viewModel ready.
 */
package com.cy.hengyou.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

public abstract class BasicFragment<V extends ViewDataBinding, VM extends ViewModel>
    extends Fragment {
    public V binding;
    public VM viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses turn the options menu on by overriding shouldHaveOptionsMenu, and it is off
        // by default.
        setHasOptionsMenu(shouldHaveOptionsMenu());
    }

    public abstract int getLayoutId();
    public abstract VM createViewModel();
    public abstract int getVariableId();
    public boolean shouldHaveOptionsMenu() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setVariable(getVariableId(), viewModel = createViewModel());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        initData();
    }

    public void setupViews() {}
    public void initData() {}
}
