package com.syveren.app.fragment.home;

import com.alrono.api.response.Topic_itemListsResponse;
import com.google.gson.Gson;

/**
 * Confirm of the markup dialog that HomeAdMettingPlaceFragment.clickBohuo opens. It shows the
 * topic's "播货" sheet on the first page of items fetched before. ShareItemListener takes the sheet's
 * share and save-pictures clicks, $21$1 its save-price-pictures click.
 * <p>
 * This class is written as a file of its own, so it holds no anonymous class: javac would name one
 * HomeAdMettingPlaceFragment$21$1, the name of the next file.
 */
class HomeAdMettingPlaceFragment$21 implements BoHuoSettingDialogF.OnConfirmListener {

    final HomeAdMettingPlaceFragment fragment;
    final Topic_itemListsResponse topicItemListsResponse;
    final String topicId;

    HomeAdMettingPlaceFragment$21(HomeAdMettingPlaceFragment fragment, Topic_itemListsResponse topicItemListsResponse, String topicId) {
        this.fragment = fragment;
        this.topicItemListsResponse = topicItemListsResponse;
        this.topicId = topicId;
    }

    @Override
    public void clickConfirm(String price) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // The rows show the share price, which includes the markup just set.
        if (fragment.rvAttentionListAdapter != null) {
            fragment.rvAttentionListAdapter.notifyDataSetChanged();
        }
        fragment.boHuoDialogF = BoHuoDialogF.newInstance(new Gson().toJson(topicItemListsResponse), "0", topicId);
        fragment.boHuoDialogF.show(fragment.getActivity().getFragmentManager(), "SETTING_DIALOG");
        ShareItemListener shareItemListener = new ShareItemListener(this);
        fragment.boHuoDialogF.setOnClickSaveListener(shareItemListener);
        fragment.boHuoDialogF.setOnClickSaveMultListener(new HomeAdMettingPlaceFragment$21$1(this));
        fragment.boHuoDialogF.setOnClickBohuoListener(shareItemListener);
    }
}
