/*
 * Binds a single exchange-code row made of an edit box and a button, and keeps the button enabled
 * only while the box holds text. The host gets two ExchangeListener callbacks. One fires when the
 * box receives a finished touch, and one carries the entered code when the button is pressed.
 * After a code is submitted the box is emptied and loses focus, and the same text watcher then
 * disables the button.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.sylatec.aspirin.askdoctor.R;

public class CouponExchangeAdapter extends me.drakeet.multitype.ItemViewBinder {

  private ExchangeListener listener;

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The cast assumes this binder only receives PlaceholderView items; any other item type throws
    // ClassCastException.
    bindExchange((CouponExchangeHolder) holder, (PlaceholderView) item);
  }

  public CouponExchangeAdapter(ExchangeListener listener) {
    this.listener = listener;
  }

  static class CouponExchangeHolder extends RecyclerView.ViewHolder {

    private EditText codeEdit;
    private Button exchangeButton;
    /**
     * The watcher is kept on the holder so the next bind of a reused holder can detach the one
     * added before.
     */
    private TextWatcher codeWatcher;

    CouponExchangeHolder(View itemView) {
      super(itemView);
      codeEdit = itemView.findViewById(R.id.code_edit_text);
      exchangeButton = itemView.findViewById(R.id.exchange_btn);
    }
  }

  protected CouponExchangeHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.adapter_coupon_exchange, parent, false);
    return new CouponExchangeHolder(view);
  }

  @SuppressLint("ClickableViewAccessibility")
  protected void bindExchange(CouponExchangeHolder holder, PlaceholderView item) {

    // Holders are reused, so without this removal every bind would stack another watcher on the
    // same EditText.
    if (holder.codeWatcher != null) {
      holder.codeEdit.removeTextChangedListener(holder.codeWatcher);
    }
    holder.codeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty or null text disables the button, and typing a single character enables it again.
        holder.exchangeButton.setEnabled(!TextUtils.isEmpty(s));
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    holder.codeEdit.addTextChangedListener(holder.codeWatcher);

    // Only ACTION_UP notifies the host, so one tap gives one onTouched call rather than one per
    // down or move event.
    holder.codeEdit.setOnTouchListener((v, event) -> {
      if (MotionEvent.ACTION_UP == event.getAction()) {
        if (listener != null) {
          listener.onTouched();
        }
      }
      // Returning false leaves the event unconsumed, so the EditText still takes focus and places
      // the cursor.
      return false;
    });

    holder.exchangeButton.setOnClickListener(v -> {
      String exchangeCode = holder.codeEdit.getText().toString();
      // Empty input does nothing: there is no callback, and the text and focus are left as they
      // are.
      if (!TextUtils.isEmpty(exchangeCode)) {
        if (listener != null) {
          listener.onExchange(exchangeCode);
        }

        // Clearing the text fires the watcher above, which disables the button until a new code is
        // typed.
        holder.codeEdit.setText("");
        holder.codeEdit.clearFocus();
      }
    });
  }

  public interface ExchangeListener {

    void onTouched();

    void onExchange(String code);
  }
}
