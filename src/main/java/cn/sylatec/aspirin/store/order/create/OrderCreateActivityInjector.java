package cn.sylatec.aspirin.store.order.create;

import dagger.MembersInjector;

/**
 * Static setters for the package-private fields. The values come from intent extras through
 * OrderCreateArgs.
 */
public final class OrderCreateActivityInjector implements MembersInjector<OrderCreateActivity> {

  public static void injectFromPrescription(OrderCreateActivity instance,
      boolean fromPrescription) {
    instance.fromPrescription = fromPrescription;
  }

  public static void injectQuestionId(OrderCreateActivity instance, int questionId) {
    instance.questionId = questionId;
  }

  public static void injectPrescriptionId(OrderCreateActivity instance, int prescriptionId) {
    instance.prescriptionId = prescriptionId;
  }

  public static void injectDrugsJson(OrderCreateActivity instance, String drugsJson) {
    instance.drugsJson = drugsJson;
  }
}
