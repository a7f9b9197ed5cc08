package cn.sylatec.android.aspirin.bean.v6;

/**
 * Renaming a constant changes name()/valueOf() results, and reordering changes ordinal(). Keep
 * both stable if either is stored or compared.
 */
public enum QuestionDisplayStatus {
    normal, // 常态，按接口直接显示
    waitingForPay, // 待支付
    waitingForAnswer, // 待接单
    answered, // 已回复
    closed, // 已关闭
    refused, // 已拒绝
    canceled, // 已取消
    timeOut, // 订单超时
    noOrder, // 没有订单
    free // 免费
}
