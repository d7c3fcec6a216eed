package com.i90.app.model.order;

public enum OrderServiceStatus {
/**
 * This is a placeholder, and OrderInfo starts new orders at NO rather than here.
 */
UNKONW,
/**
 * 没服务
 */
NO,
/**
 * 待服务，付款成功之后改成待服务
 */
WAIT,
/**
 * 服务中，检测处理开始后改成服务中
 */
IN,
/**
 * 终结状态：服务完成，所有退款申请撤销
 */
FINISH;
}
