/*
 * Holds a message string and a TopicTable record. The constructor sets both, the setters may
 * replace either one later, and neither value is checked, so each may be null.
 */
package com.syveren.app.event;

import com.alrono.api.table.TopicTable;

public class TopicTableEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TopicTable getTopicTable() {
        return topicTable;
    }

    public void setTopicTable(TopicTable topicTable) {
        this.topicTable = topicTable;
    }

    private TopicTable topicTable;

    public TopicTableEvent(String msg, TopicTable topicTable){
        this.msg = msg;
        this.topicTable = topicTable;
    }
}
