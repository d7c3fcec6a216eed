package com.i90s.app.frogs.live;

/**
 * Which toggle a LiveHandleBean stands for; the popup branches on it.
 */
enum Handle {
    FLASH, // 闪光灯
    BEAUTY, // 美颜
}
