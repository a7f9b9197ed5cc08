/*
 * Copies the four launch values (prescription flag, question id, prescription id and drugs JSON)
 * from providers into OrderCreateActivity's package-private fields. onCreate reads these fields to
 * choose what to load, so injectMembers has to run before it; any field left uninjected keeps
 * false, 0 or null. Each static inject method sets a single field and needs no injector instance.
 */
package cn.sylatec.aspirin.store.order.create;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class OrderCreateActivityInjector implements MembersInjector<OrderCreateActivity> {
  private final Provider<Boolean> fromPrescriptionProvider;
  private final Provider<Integer> questionIdProvider;
  private final Provider<Integer> prescriptionIdProvider;
  private final Provider<String> drugsJsonProvider;

  public OrderCreateActivityInjector(Provider<Boolean> fromPrescriptionProvider, Provider<Integer> questionIdProvider, Provider<Integer> prescriptionIdProvider, Provider<String> drugsJsonProvider) {
    this.fromPrescriptionProvider = fromPrescriptionProvider;
    this.questionIdProvider = questionIdProvider;
    this.prescriptionIdProvider = prescriptionIdProvider;
    this.drugsJsonProvider = drugsJsonProvider;
  }

  @Override
  public void injectMembers(OrderCreateActivity instance) {
    // Each provider is resolved once per call, and the Integer values are unboxed into the int
    // fields.
    injectFromPrescription(instance, fromPrescriptionProvider.get());
    injectQuestionId(instance, questionIdProvider.get());
    injectPrescriptionId(instance, prescriptionIdProvider.get());
    injectDrugsJson(instance, drugsJsonProvider.get());
  }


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
