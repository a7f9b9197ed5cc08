/*
 * Shows a full-width dialog anchored to the bottom of the screen. The dialog lists the ToolBean
 * entries passed to newInstance and reports the tapped entry to an OnToolClickListener. The list
 * travels in the fragment arguments under "data"; onCreateView reads it back and feeds it to a
 * LoadMoreAdapter, whose ToolAdapter binder draws each row. onCreateDialog removes the title and
 * sets the animation and gravity, and onStart widens the window once the dialog exists.
 */
package cn.sylatec.aspirin.feature.ui;

import cn.sylatec.aspirin.feature.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.ToolBean;
import cn.sylatec.aspirin.feature.ui.dialog.BaseDialogFragment;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;

public class ToolDialogFragment extends BaseDialogFragment {

  private RecyclerView recyclerView;
  private LoadMoreAdapter adapter;
  private OnToolClickListener listener;

  public void setListener(OnToolClickListener listener) {
    this.listener = listener;
  }

  public interface OnToolClickListener {

    void onToolSelected(String url, int position);
  }

  /**
   * Keeping the list in the arguments Bundle lets it survive the system recreating the fragment.
   */
  public static ToolDialogFragment newInstance(ArrayList<ToolBean> defaultTools) {
    ToolDialogFragment fragment = new ToolDialogFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList("data", defaultTools);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    View view =
        LayoutInflater.from(getActivity())
            .inflate(R.layout.fragment_comon_tool, viewGroup, false);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new LoadMoreAdapter();
    adapter.register(ToolBean.class, new ToolAdapter());
    recyclerView.setAdapter(adapter);

    // Without arguments, the adapter receives a null list.
    ArrayList<ToolBean> tools =
        getArguments() != null ? getArguments().getParcelableArrayList("data") : null;
    adapter.setData(false, tools);
    return view;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    // requestFeature must run before any content is added to the window, which is why it comes
    // right after the dialog is created.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.windowAnimations = R.style.DialogAnimation;
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    // The animation style only takes effect once the changed attributes are written back to the
    // window.
    window.setAttributes(attributes);
    return dialog;
  }

  @Override public void onStart() {
    super.onStart();
    Dialog d = getDialog();
    if (d != null) {
      // Applied in onStart, after the dialog has its content. MATCH_PARENT width with WRAP_CONTENT
      // height, together with the bottom gravity, makes the dialog span the screen width at the
      // bottom.
      d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * Declared as an inner class so that row clicks can reach the fragment's listener field.
   */
  private class ToolAdapter extends ItemViewBinder {

    @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
      bindTool((ToolViewHolder) holder, (ToolBean) data);
    }

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
      return createToolHolder(inflater, parent);
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {

      private final TextView textView;
      /**
       * Captured from the freshly inflated layout. A recycled row that last showed a URL tool in
       * the primary color can then be reset to the layout's own colors.
       */
      private final android.content.res.ColorStateList defaultTextColors;

      ToolViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.comment_tool_text);
        defaultTextColors = textView.getTextColors();
      }
    }

    protected ToolViewHolder createToolHolder(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.view_common_tool_item, parent, false);
      return new ToolViewHolder(view);
    }

    protected void bindTool(ToolViewHolder holder, final ToolBean tool) {
      Context context = holder.itemView.getContext();
      // A tool's type must not be null. The type "tool_type_url" shows the content inside the
      // tip_open string and tints it with the primary color; every other type shows the plain
      // content.
      if (tool.type.equals("tool_type_url")) {
        holder.textView.setText(context.getString(R.string.tip_open, tool.content));
        holder.textView
            .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
      } else {
        holder.textView.setText(tool.content);
        holder.textView.setTextColor(holder.defaultTextColors);
      }
      holder.itemView.setOnClickListener(v -> {
        if (listener != null) {
          // Reports the tool's params (not its content) and the row position read at click time.
          // That position can be RecyclerView.NO_POSITION if the row has left the adapter.
          listener.onToolSelected(tool.params, holder.getAdapterPosition());
        }
      });
    }
  }
}
