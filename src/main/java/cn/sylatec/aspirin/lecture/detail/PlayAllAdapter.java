/*
 * Renders a labelled header row in a multitype list that can offer a play-all button. Each bound
 * LabelItem supplies the text, only a selected item shows the button, and its tap goes to an
 * optional listener given at construction.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.lecture.R;

import me.drakeet.multitype.ItemViewBinder;

public class PlayAllAdapter extends ItemViewBinder {

    public interface OnPlayAllClickListener {

        void onPlayAllClick();
    }

    /**
     * Items routed here must be LabelItem and holders must come from createViewHolder, or the
     * casts fail.
     */
    @Override protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindPlayAll((PlayAllViewHolder) viewHolder, (LabelItem) item);
    }

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    /**
     * 播放选项的ViewHolder
     */
    static class PlayAllViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView playAllView;

        private PlayAllViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            playAllView = (TextView) itemView.findViewById(R.id.play_all);
        }
    }

    private OnPlayAllClickListener listener;

    /**
     * With no listener, a selected item still shows the play-all button, but tapping it does
     * nothing.
     */
    public PlayAllAdapter() {
        this(null);
    }

    public PlayAllAdapter(OnPlayAllClickListener listener) {
        this.listener = listener;
    }

    protected PlayAllViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.lecture_adapter_lecture_play_all, parent, false);
        return new PlayAllViewHolder(view);
    }

    protected void bindPlayAll(final PlayAllViewHolder holder, LabelItem item) {
        holder.nameView.setText(item.text);
        if (item.selected) {
            holder.playAllView.setVisibility(View.VISIBLE);
            holder.playAllView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPlayAllClick();
                }
            });
        } else {
            // Unselected rows hide the button, so a click listener left from an earlier bind of
            // this recycled holder cannot fire.
            holder.playAllView.setVisibility(View.GONE);
        }
    }
}
