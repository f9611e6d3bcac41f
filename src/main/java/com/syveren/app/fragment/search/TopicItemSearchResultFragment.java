/*
 * Searches for items inside one topic. It reuses HomeSearchResultFragment's list, paging and row
 * actions, and overrides only the topic id sent with the query and the place where keywords are
 * saved. The topic is read from the JSON in the first argument in onCreate, before the base class
 * asks for getTopicId().
 */
package com.syveren.app.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.alrono.api.table.TopicTable;
import com.google.gson.Gson;
import com.syveren.tframework.utils.SharedPrefsUtil;

/**
 * 会场内商品搜索结果：param1 是会场（TopicTable 的 JSON），按它的 id 和关键字查 /topic_item/lists（分页）。
 * 其余（加购、收藏、复制、看大图、播货、底部栏）同 HomeSearchResultFragment；关键字记入会场商品搜索历史。
 * 底部栏的标签以结果码 5、1、2、3、6、4 关闭本页，由 TopicItemSearchFragment 转交。
 */
public class TopicItemSearchResultFragment extends HomeSearchResultFragment {

    //所在会场，没有时在所有会场里搜
    private TopicTable topicTable;

    /**
     * param2 是关键字：填进搜索框，也是第一次查询的关键字。
     */
    public static TopicItemSearchResultFragment newInstance(String param1, String param2) {
        // withArgs stores both strings as arguments, so they survive when the fragment is
        // recreated.
        return withArgs(new TopicItemSearchResultFragment(), param1, param2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no JSON the topic stays null, and getTopicId() then sends no topic.
        if (!TextUtils.isEmpty(mParam1)) {
            topicTable = new Gson().fromJson(mParam1, TopicTable.class);
        }
    }

    @Override
    protected String getTopicId() {
        return topicTable != null ? topicTable.id : null;
    }

    @Override
    protected void addSearchHistory(String keyword) {
        // Keywords go to the topic-item history list, kept apart from the home search history.
        SharedPrefsUtil.getInstance(getActivity()).addTopicItemSearchHistory(keyword);
    }
}
