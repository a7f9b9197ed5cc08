/*
 * Returns the Bundle stored under the KEY_PUB_DATA extra of an intent, or a new empty Bundle when
 * the intent is null or has no such extra, so the result is never null.
 */
package cn.sylatec.aspirin.util;

import android.content.Intent;
import android.os.Bundle;

public class IntentBundles {

  public static Bundle getPubDataBundle(Intent intent) {
    Bundle bundle = null;

    if (intent != null) {
      bundle = intent.getParcelableExtra("KEY_PUB_DATA");
    }

    if (bundle == null) {
      bundle = new Bundle();
    }
    return bundle;
  }
}
