package cn.sylatec.aspirin.feature.bean.questionnetbean;

/**
 * Ordinals do not match QuestionDetailList.status values (closed is ordinal 4 but status 3), so
 * map between them explicitly.
 */
public enum QuestionDisplayStatus {

    /**
     * 正常
     */
    normal,

    //待付款的，显示取消支付按钮
    waitingForPay,

    /**
     * 待回答:显示提醒回答字样或者再次咨询
     */
    waitingForAnswer,

    /**
     * 医生已回答 ： 显示查看回复
     */
    answered,

    //已关闭 ：显示已关闭 3
    closed,

    //退款 ：只显示退款 6
    refused,

    //已取消 5
    canceled,

    //已过期 4 (status)
    timeOut,

    //无权查看
    noOrder,

    //待评价 或者查看评价
    waitEvaluate,

    //免费
    free,

    //已完成
    end
}
