package cn.sylatec.android.aspirin.ui.activity.baike;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.api.model.TopicDetailItem;

/**
 * An entry of the topic opens its article in BaikeNewsDetailActivity ("id", "time", "title").
 * The pull-to-refresh list counts its header row, which is skipped.
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

    private final BaikeTopicDetailActivity activity;

    TopicItemClickListener(BaikeTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof TopicDetailItem)) {
            return;
        }
        TopicDetailItem topic = (TopicDetailItem) item;
        Intent intent = new Intent(activity, BaikeNewsDetailActivity.class);
        intent.putExtra("id", topic.id);
        intent.putExtra("time", topic.time);
        intent.putExtra("title", topic.title);
        activity.startActivity(intent);
    }
}
