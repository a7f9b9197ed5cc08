/*
 * Input filter that trims text inserted after a decimal point that already has digits behind it;
 * returning null keeps the input unchanged.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    CharSequence result = null;
    if (!"".equals(source.toString())) {
      if (dest.toString().split("\\.").length > 1) {
        // Example: dest "3.1" with "5" typed at the end gives end 1 minus 1 digit = 0, so an empty
        // string is returned and the key is dropped.
        if ((dest.toString().split("\\.")[1].length() + 1 - 1) > 0 && dstart > dest.toString().indexOf('.')) {
          result = source.subSequence(start, Math.max(start, end - (dest.toString().split("\\.")[1].length() + 1 - 1)));
        }
      }
    }
    return result;
  }
}
