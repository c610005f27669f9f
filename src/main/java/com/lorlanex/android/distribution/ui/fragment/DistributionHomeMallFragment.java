/*
 * Builds a tab strip and pager whose pages all come from the shared tabs list. loadTabs asks the
 * presenter, which answers through showHomeMallTabs, showEmpty or onError; only the first changes
 * the list and refreshes the adapter. Each page is a DistributionMallListFragment for its tab's
 * second category id. The category button hands the same list to a chooser sheet, whose pick moves
 * the pager. The loading status view doubles as the retry button.
 */
package com.lorlanex.android.distribution.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.DistributionTabModel;
import com.lorlanex.android.distribution.databinding.DistributionFragmentHomeMallBinding;
import com.lorlanex.android.distribution.ui.presenter.DistributionHomeMallMvpPresenterImpl;
import com.lorlanex.android.distribution.ui.presenter.IHomeMallFragmentContract;
import com.lorlanex.android.distribution.widget.DistributionChooseSelectTabDialog;
import com.lorlanex.android.platform.BaseFragment;
import com.lorlanex.android.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The distribution home's promote mall: one tab per exam the user follows (with "all" first),
 * each the list of goods that can be promoted in it. The category button picks a tab from a sheet.
 */
public class DistributionHomeMallFragment extends BaseFragment implements IHomeMallFragmentContract.IHomeMallMvpView {

    private DistributionFragmentHomeMallBinding binding;
    private DistributionHomeMallMvpPresenterImpl<IHomeMallFragmentContract.IHomeMallMvpView> presenter;
    /**
     * The adapter, the chooser dialog and showHomeMallTabs all use this one list. The adapter
     * reads it live, so every change must be followed by notifyDataSetChanged.
     */
    private final ArrayList<DistributionTabModel> tabs = new ArrayList<>();

    public static DistributionHomeMallFragment newInstance() {
        return new DistributionHomeMallFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DistributionFragmentHomeMallBinding.inflate(inflater, container, false);
        // With this behaviour only the visible page is resumed. The state-keeping adapter may drop
        // off-screen page fragments and restore them from saved state later.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // A page is built from its position's tab when it is created; with tabs [all, A],
                // position 1 gives the list for A's second category id.
                return DistributionMallListFragment.newInstance(tabs.get(position).getSecondCategoryId());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getSecondCategoryName();
            }
        });
        // The tab strip takes its titles from getPageTitle and rebuilds itself when the adapter
        // reports a change.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.categoryMgrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the live list, so it offers the tabs as last loaded. Its
                // position maps straight onto the pager's position.
                new DistributionChooseSelectTabDialog(v.getContext(), tabs, new DistributionChooseSelectTabDialog.OnSelectClickListener() {
                    @Override
                    public void onTabSelected(int position) {
                        binding.viewPager.setCurrentItem(position);
                    }
                }).show();
            }
        });
        // Tapping the status view reloads, which serves as the retry after an error or an empty
        // result.
        binding.loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabs();
            }
        });
        // Attached before the first loadTabs, so the presenter's answer has a view to reach.
        presenter = new DistributionHomeMallMvpPresenterImpl<>(DistributionApiProvider.getApi());
        presenter.onAttach(this);
        loadTabs();
        return binding.getRoot();
    }

    private void loadTabs() {
        // The loading state replaces any empty or error view still shown from a previous attempt.
        binding.loadingStatusView.showLoading();
        presenter.loadHomeMallTabs(ServiceFactory.getAccountService().getHqToken());
    }

    @Override
    public void showHomeMallTabs(@NonNull List<? extends DistributionTabModel> list) {
        binding.loadingStatusView.hide();
        // Cleared first, so a reload that returns the same tabs replaces them rather than doubling
        // them.
        tabs.clear();
        tabs.addAll(list);
        binding.viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // The tabs list and pager keep whatever they held before; only the status view changes.
        binding.loadingStatusView.showEmptyView(R.mipmap.platform_ic_empty_content, "暂无可推广的课程");
    }

    @Override
    public void onError(@NonNull Throwable t) {
        binding.loadingStatusView.showError(t);
    }

    @Override
    public void onDestroyView() {
        // Detached in onDestroyView rather than onDestroy, because the presenter is created in
        // onCreateView along with the binding.
        presenter.onDetach();
        super.onDestroyView();
    }
}
