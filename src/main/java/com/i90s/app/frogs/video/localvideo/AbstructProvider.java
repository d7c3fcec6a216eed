package com.i90s.app.frogs.video.localvideo;

import java.util.List;

/**
 * 数据提供者接口
 *
 */
public interface AbstructProvider {
    /**
     * 获取本地视频列表
     */
    List<LocalVideo> getList();

}
