package com.syveren.tframework.view.abview;

/**
 * 条目点击监听（MessageListAdapter保留的字段类型，目前没有调用）
 */
public interface AbOnItemClickListener {
}
