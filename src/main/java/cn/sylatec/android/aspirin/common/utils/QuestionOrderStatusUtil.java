/*
 * Maps a question status and an order status, both plain ints, onto one QuestionDisplayStatus for
 * display. The rules are tested in a fixed order, so an earlier match wins. The order is: unpaid
 * or paid order with a normal question, then a reply, then a closed order, then refusal,
 * cancellation and expiry. Closed is the fallback when nothing matches.
 */
package cn.sylatec.android.aspirin.common.utils;

import cn.sylatec.android.aspirin.bean.v6.QuestionDisplayStatus;

/**
 * 问题和订单的状态 转成 新状态
 */
public class QuestionOrderStatusUtil {

    private static int NORMAL = 0; // 正常待回答
    private static int REPLIED = 1; // 医生已回复
    private static int CANCEL = 2; // 用户取消
    private static int DENY = 3; // 医生拒绝
    private static int EXPIRED = 4; // 问题过期

    /**
     * Only ORDER_INIT, ORDER_PAY_SUCCESS and ORDER_CLOSED take part in the mapping below.
     */
    private static int ORDER_INIT = 0;              // 订单创建
    private static int ORDER_PAY_PROCESSING = 1;    // 支付处理中
    private static int ORDER_PAY_SUCCESS = 2;       // 支付成功
    private static int ORDER_SETTLE_WAIT = 3;       // 结算等待中
    private static int ORDER_SETTLE_PROCESSING = 4; // 结算处理中
    private static int ORDER_SETTLE_SUCCESS = 5;    // 结算成功
    private static int ORDER_SETTLE_FAIL = 6;       // 结算失败
    private static int ORDER_REFUND_PROCESSING = 7; // 退款处理中
    private static int ORDER_REFUND_SUCCESS = 8;    // 退款成功
    private static int ORDER_REFUND_FAIL = 9;       // 退款失败
    private static int ORDER_CLOSED = 10;           // 订单关闭
    private static int ORDER_CANCELED = 100;        // 订单取消

    /**
     * 把订单状态 和问题状态 转换成 界面上显示的状态规则
     *
     * @param questionStatus 问题状态
     * @param orderStatus    订单状态
     * @return 显示状态
     */
    public static QuestionDisplayStatus getQuestionStatus(int questionStatus, int orderStatus) {

        // Example: REPLIED with ORDER_CLOSED gives answered, because the reply test comes before
        // the closed-order test. NORMAL with ORDER_PAY_PROCESSING matches no rule and falls
        // through to closed.
        if (orderStatus == ORDER_INIT && questionStatus == NORMAL) {
            return QuestionDisplayStatus.waitingForPay;
        } else if (orderStatus == ORDER_PAY_SUCCESS && questionStatus == NORMAL) {
            return QuestionDisplayStatus.waitingForAnswer;
        } else if (questionStatus == REPLIED) {
            return QuestionDisplayStatus.answered;
        } else if (orderStatus == ORDER_CLOSED) {
            // A closed order wins over refusal, cancellation and expiry, but not over a reply.
            return QuestionDisplayStatus.closed;
        } else if (questionStatus == DENY) {
            return QuestionDisplayStatus.refused;
        } else if (questionStatus == CANCEL) {
            return QuestionDisplayStatus.canceled;
        } else if (questionStatus == EXPIRED) {
            return QuestionDisplayStatus.timeOut;
        } else {
            return QuestionDisplayStatus.closed;
        }
    }
}
