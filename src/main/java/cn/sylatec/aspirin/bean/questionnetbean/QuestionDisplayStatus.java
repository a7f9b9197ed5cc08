package cn.sylatec.aspirin.bean.questionnetbean;

/**
 * 问答详情显示状态
 */
public enum QuestionDisplayStatus {
    /**
     * Client-side display states for a question detail.
     */
    normal, // 正常
    waitingForPay, // 待付款
    waitingForAnswer, // 待回复
    answered, // 已回复/待追问
    closed, // 患者自主关闭
    refused, // 没接收问题(拒绝）
    canceled, // 患者取消提问
    timeOut, //回复超时
    noOrder, //未支付(用于显示跳转) 可追问
    waitEvaluate, //待评价
    free, // 免费问答
    end //问题结束/系统关闭
}
