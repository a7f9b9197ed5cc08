/*
 * Binds the audio row's title text, its duration text and the container around the duration to
 * IndexAudioAdapter.AudioViewHolder by id, and clears those three fields again in unbind.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class IndexAudioAdapter$AudioViewHolder$$ViewBinder<T extends IndexAudioAdapter.AudioViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field description if the row layout lacks the id or
        // holds a view of another type there.
        view = finder.findRequiredView(source, R.id.index_item_audio_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.index_item_audio_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.index_item_audio_time, "field 'timeView'");
        target.timeView = finder.castView(view, R.id.index_item_audio_time, "field 'timeView'");
        view = finder.findRequiredView(source, R.id.ll_index_item_audio_time, "field 'timeRootView'");
        target.timeRootView = finder.castView(view, R.id.ll_index_item_audio_time, "field 'timeRootView'");
    }

    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.timeView = null;
        target.timeRootView = null;
    }
}
