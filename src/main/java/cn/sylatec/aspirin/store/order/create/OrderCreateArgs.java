/*
 * Reads the order creation launch values from the activity's intent with fixed defaults: false for
 * is_prescription, 0 for both ids, and null for drugs_json. getIntentOf substitutes an empty
 * Intent for a null one, so the other readers only ever see their defaults.
 */
package cn.sylatec.aspirin.store.order.create;

import android.content.Intent;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;

public abstract class OrderCreateArgs {

  @ActivityScope
  static Intent getIntentOf(OrderCreateActivity activity) {
    Intent intent = activity.getIntent();
    return intent == null ? new Intent() : intent;
  }

  @ActivityScope
  static boolean isPrescription(Intent intent) {
    return intent.getBooleanExtra("is_prescription", false);
  }

  @ActivityScope
  static int getQuestionId(Intent intent) {
    return intent.getIntExtra("question_id", 0);
  }

  @ActivityScope
  static int getPrescriptionId(Intent intent) {
    return intent.getIntExtra("prescription_id", 0);
  }

  @ActivityScope
  static String getDrugsJson(Intent intent) {
    return intent.getStringExtra("drugs_json");
  }
}
