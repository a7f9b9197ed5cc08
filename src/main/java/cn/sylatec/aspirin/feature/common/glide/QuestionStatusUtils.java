/*
 * Maps a question status code and its order's status code to one display status. The checks run in
 * a fixed order and the first matching rule wins, so a pair can match several rules but gets only
 * the earliest one.
 */
package cn.sylatec.aspirin.feature.common.glide;

import cn.sylatec.aspirin.bean.questionnetbean.QuestionDisplayStatus;

/**
 * 把订单状态和问题状态转换成界面上显示的状态
 */
public class QuestionStatusUtils {

  private static final int NORMAL = 0; // 正常待回答
  private static final int REPLIED = 1; // 医生已回复
  private static final int CANCEL = 2; // 用户取消
  private static final int DENY = 3; // 医生拒绝
  private static final int EXPIRED = 4; // 问题过期

  private static final int ORDER_INIT = 0; // 订单创建
  private static final int ORDER_PAY_SUCCESS = 2; // 支付成功
  private static final int ORDER_CLOSED = 10; // 订单关闭

  /**
   * @param questionStatus 问题状态
   * @param orderStatus 订单状态
   * @return 显示状态
   */
  public static QuestionDisplayStatus getDisplayStatus(int questionStatus, int orderStatus) {
    // Branch order matters: a replied question shows as answered even when its order is closed,
    // and a closed order outranks deny, cancel and expire. E.g. question 3 with order 10 gives
    // closed, not refused.
    if (orderStatus == ORDER_INIT && questionStatus == NORMAL) {
      return QuestionDisplayStatus.waitingForPay;
    } else if (orderStatus == ORDER_PAY_SUCCESS && questionStatus == NORMAL) {
      return QuestionDisplayStatus.waitingForAnswer;
    } else if (questionStatus == REPLIED) {
      return QuestionDisplayStatus.answered;
    } else if (orderStatus == ORDER_CLOSED) {
      return QuestionDisplayStatus.closed;
    } else if (questionStatus == DENY) {
      return QuestionDisplayStatus.refused;
    } else if (questionStatus == CANCEL) {
      return QuestionDisplayStatus.canceled;
    } else if (questionStatus == EXPIRED) {
      return QuestionDisplayStatus.timeOut;
    } else {
      // Any other pair falls through to closed, e.g. a normal question with order status 1.
      return QuestionDisplayStatus.closed;
    }
  }
}
