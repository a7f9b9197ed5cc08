/*
 * Renders a String item as a single text row by putting the string into the layout's label
 * TextView. The index screen uses it for the one heading placed above the recommended courses.
 */
package cn.sylatec.aspirin.lecture.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.lecture.R;

import me.drakeet.multitype.ItemViewBinder;

public class LabelAdapter extends ItemViewBinder {

	@Override
	protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
		// The multi-type adapter sends String items here because LectureIndexActivity registers
		// String.class with this binder.
		bindLabel((LabelViewHolder) holder, (String) item);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return createViewHolder(inflater, parent);
	}

	protected LabelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.lecture_adapter_lecture_label, parent, false);
		return new LabelViewHolder(itemView);
	}

	protected void bindLabel(LabelViewHolder holder, String label) {
		holder.label.setText(label);
	}

	static class LabelViewHolder extends RecyclerView.ViewHolder {

		private final TextView label;

		LabelViewHolder(View itemView) {
			super(itemView);
			label = (TextView) itemView.findViewById(R.id.label);
		}
	}

}
