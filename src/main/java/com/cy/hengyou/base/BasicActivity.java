/*
 * Base activity that inflates a data-binding layout, creates the view model and sets it as the
 * layout variable. onCreate fixes the order: no-title window, binding, status bar colour,
 * afterBindingReady, then initData. Both hooks can therefore use binding and viewModel.
 */
package com.cy.hengyou.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.aliyun.svideo.base.utils.Eyes;
import com.cy.hengyou.R;

public abstract class BasicActivity<V extends ViewDataBinding, VM extends ViewModel>
    extends AppCompatActivity {
    public V binding;
    public VM viewModel;

    public abstract int getLayoutId();
    public abstract VM createViewModel();
    public abstract int getVariableId();

    private void initBinding() {
        // Inflates with no parent, and the root is then set as the content view.
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
        setContentView(binding.getRoot());
        // viewModel is assigned inside this call, so it is set before any hook runs.
        binding.setVariable(getVariableId(), viewModel = createViewModel());
    }

    public void setupToolbar(Toolbar toolbar, boolean showHome, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, which is why this comes
        // before initBinding.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initBinding();
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.colorPrimary));
        afterBindingReady();
        initData();
    }

    public void afterBindingReady() {}

    public void initData() {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home or up button acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
