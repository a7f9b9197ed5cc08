/*
 * Displays a card with a title, a description and a tips line. The tips line is bold in green_1
 * when isPurchased is true, and normal weight in grey_6 otherwise. bindCard sets all three texts
 * and the style together, so a rebind fully resets the card.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.store.R;

public class DrugCardView extends RelativeLayout {

  private TextView titleText;
  private TextView descText;
  private TextView tipsText;

  public DrugCardView(Context context) {
    this(context, null);
  }

  public DrugCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DrugCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_drug_card, this);
    titleText = (TextView) findViewById(R.id.title);
    descText = (TextView) findViewById(R.id.desc);
    tipsText = (TextView) findViewById(R.id.tips);
  }

  public void bindCard(String title, String desc, String tips, boolean isPurchased) {
    titleText.setText(title);
    descText.setText(desc);
    tipsText.setText(tips);
    if (isPurchased) {
      tipsText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_1));
      // Both branches must set the typeface. Without the NORMAL branch, a card bound as purchased
      // and then rebound as not purchased would stay bold.
      tipsText.setTypeface(null, Typeface.BOLD);
    } else {
      tipsText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_6));
      tipsText.setTypeface(null, Typeface.NORMAL);
    }
  }
}
