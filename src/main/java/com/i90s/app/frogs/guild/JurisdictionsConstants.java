/*
 * Integer codes for work union permissions, one per operation, numbered 1 through 19 with no
 * duplicates. Each field's trailing comment names the operation. The fields are static but not
 * final, so code elsewhere can read them without an instance and can also reassign them.
 */
package com.i90s.app.frogs.guild;

/**
 * @Description 工会权限常量
 */

public class JurisdictionsConstants {

    public static int addWorkUnion=1; // 创建工会
    public static int modifyWorkUnion=2; // 修改工会信息
    public static int addWorkUnionAlbum=3; // 创建工会相册
    public static int modifyWorkUnionAlbum=4; // 修改相册信息
    public static int getWorkUnionAlbums=5; // 获得工会相册列表
    public static int addWorkUnionMainPhoto=6; // 添加工会主图
    public static int delWorkUnionMainPhoto=7; // 删除工会主图
    public static int addWorkUnionAlbumPhoto=8; // 添加工会相册照片
    public static int delWorkUnionAlbumPhoto=9; // 删除工会相册照片
    public static int getWorkUnionPhotos=10; // 获得工会主图和相册某一相册照片列表
    public static int getWorkUnionApplyList=11; // 获得某一工会申请列表
    public static int addWorkUnionNotice=12; // 创建公告
    public static int modifyWorkUnionNotice=13; // 更新工会公告信息
    public static int getWorkUnionNoticeList=14; // 获得工会公告列表
    public static int getWorkUnionNotice=15; // 获得工会公告
    public static int addWorkUnionMember=16; // 同意用户加入工会
    public static int setUpWUMemberRole=17; // 修改工会成员角色
    public static int delWorkUnionMember=18; // 删除工会成员
    public static int getWorkUnionLogs=19; // 获得工会日志列表
}
