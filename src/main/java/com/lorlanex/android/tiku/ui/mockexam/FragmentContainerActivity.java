/*
 * Hosts a single fragment in the layout's fl_container view and leaves it to subclasses to supply
 * that fragment through createFragment. onCreate inflates the binding and calls the onPreInit hook
 * before the content view is set. It calls initView after the content view is set, and only then
 * adds the fragment.
 */
package com.lorlanex.android.tiku.ui.mockexam;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityFragmentContainerBinding;

public abstract class FragmentContainerActivity extends BaseActivity {
    protected ActivityFragmentContainerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before onPreInit runs, so subclasses can already reach its views
        // inside that hook.
        binding = ActivityFragmentContainerBinding.inflate(LayoutInflater.from(this));
        onPreInit();
        setContentView(binding.getRoot());
        initView();
        // A new fragment is added only on the first creation; after recreation with a saved
        // state the fragment manager restores the existing one.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, createFragment());
            transaction.commit();
        }
    }

    protected void onPreInit() {
    }

    protected void initView() {
    }

    protected abstract Fragment createFragment();
}
