/*
 * Builds the app's shared pickers: list dialogs for gender, nation and education, plus bottom
 * popups for local photos, dates and three-level locations. Each list dialog wraps its source
 * records in anonymous CommonDialogTypeData adapters whose getTag returns the record itself, then
 * passes the list, style, title and handler to a new CommonDialog. The shorter overloads only fill
 * in the I90BaseAlert style and a default title. The nation list is built once from the
 * application's PrototypeModel and kept on the singleton, while the popup creators are static and
 * simply forward to constructors.
 */
package com.i90s.app.frogs.common;

import android.content.Context;

import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.prototype.EducationData;
import com.i90s.app.frogs.prototype.GenderData;
import com.i90s.app.frogs.prototype.NationData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 一些列通用弹框
 */
public class CommonDialogFactory {

    /**
     * Created eagerly as the only instance; together with the private constructor this is what
     * lets the nation cache below be shared by every caller.
     */
    private static final CommonDialogFactory INSTANCE = new CommonDialogFactory();

    /**
     * Filled by the first nation dialog and never cleared, so every later nation dialog reuses the
     * same adapter list, and changes to the nation map after that first build are not picked up.
     */
    private List<CommonDialogType.CommonDialogTypeData> mNationDataListCache = null;

    private CommonDialogFactory() {}

    /**
     * 获取CommonDialogFactory的单例
     */
    public static CommonDialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 创建一个选择性别的弹框
     * @param context 调用者上下文
     * @param callBackHandler 回调
     */
    public CommonDialog createGenderSelectDialog(Context context, VLResHandler callBackHandler) {

        // Default title for the two-argument overload; every short overload falls back to the
        // I90BaseAlert style.
        return createGenderSelectDialog(context, R.style.I90BaseAlert, "选择性别", callBackHandler);
    }

    /**
     * 创建一个选择性别的弹框
     * @param context 调用者上下文
     * @param title dialog标题
     * @param callBackHandler 回调
     */
    public CommonDialog createGenderSelectDialog(Context context, String title, VLResHandler callBackHandler) {
        return createGenderSelectDialog(context, R.style.I90BaseAlert, title, callBackHandler);
    }

    /**
     * 创建一个选择性别的弹框
     * @param context 调用者上下文
     * @param dialogStyle 弹框的style
     * @param title dialog标题
     * @param callBackHandler 回调
     */
    public CommonDialog createGenderSelectDialog(Context context, int dialogStyle, String title, VLResHandler callBackHandler) {
        // A fresh list is built on each call, and items follow the iteration order of
        // KEY_ID_GENDER_MAP's values, so that map's type decides the order shown.
        List<CommonDialogType.CommonDialogTypeData> dataList = new ArrayList<>();
        Collection<GenderData> dataValues = GenderData.KEY_ID_GENDER_MAP.values();

        for (final GenderData genderData : dataValues) {
            // Each adapter captures its own final loop variable, so getId, getName and getTag all
            // read that one record, and getTag exposes the GenderData itself to whoever receives
            // the selected item.
            CommonDialogType.CommonDialogTypeData data = new CommonDialogType.CommonDialogTypeData() {
                @Override
                public int getId() {
                    return genderData.getId();
                }

                @Override
                public String getName() {
                    return genderData.getName();
                }

                @Override
                public Object getTag() {
                    return genderData;
                }
            };
            dataList.add(data);
        }
        // Only the gender dialog passes the extra true argument; the nation and education dialogs
        // use the five-argument constructor.
        CommonDialog commonDialog = new CommonDialog(context, dialogStyle, dataList, title, true, callBackHandler);
        return commonDialog;
    }
    /**
     * 创建民族dialog
     * @param hostActivity 调用者的activity
     * @param resHandler 弹框选中某一项后，回调响应事件
     */
    public CommonDialog createNationSelectDialog(Context hostActivity, VLResHandler resHandler){
        return createNationSelectDialog(hostActivity, "选择民族", resHandler);
    }

    /**
     * 创建民族dialog
     * @param hostActivity 调用者的activity
     * @param title 弹框的标题
     * @param resHandler 弹框选中某一项后，回调响应事件
     */
    public CommonDialog createNationSelectDialog(Context hostActivity, String title, VLResHandler resHandler) {
        return createNationSelectDialog(hostActivity, R.style.I90BaseAlert, title, resHandler);
    }

    /**
     * 创建民族dialog，民族列表只构建一次并缓存
     * @param hostActivity 调用者的activity
     * @param dialogStyle 弹框的style
     * @param title 弹框的标题
     * @param resHandler 弹框选中某一项后，回调响应事件
     */
    public CommonDialog createNationSelectDialog(Context hostActivity, int dialogStyle, String title, VLResHandler resHandler){
        // The list is built lazily, and only the first call reaches the application model. If the
        // nation map is empty at that moment, an empty but non-null list is cached and every later
        // nation dialog shows no items.
        if(mNationDataListCache == null) {
            List<CommonDialogType.CommonDialogTypeData> dataList = new ArrayList<>();
            I90FrogsAppliaction application = I90FrogsAppliaction.getInstance();
            PrototypeModel prototypeModel = application.getModel(PrototypeModel.class);
            Map<Integer, NationData.Nation> nationMap = prototypeModel.getNationData().getNationMap();
            // Items follow nationMap's entry order. Each adapter keeps the Map.Entry and calls
            // getValue on every access instead of holding the Nation directly.
            for (final Map.Entry<Integer, NationData.Nation> entry : nationMap.entrySet()) {
                CommonDialogType.CommonDialogTypeData data = new CommonDialogType.CommonDialogTypeData() {
                    @Override
                    public int getId() {
                        return entry.getValue().getId();
                    }

                    @Override
                    public String getName() {
                        return entry.getValue().getName();
                    }

                    @Override
                    public Object getTag() {
                        return entry.getValue();
                    }
                };
                dataList.add(data);
            }
            mNationDataListCache = dataList;
        }
        // The same cached list instance is passed to every nation dialog created by this factory.
        CommonDialog commonDialog = new CommonDialog(hostActivity, dialogStyle, mNationDataListCache, title, resHandler);
        return commonDialog;
    }
    /**
     *  创建本地选择图片popWindow
     * @param context 当前上下文
     * @param cutForAvatar true为开始裁剪 / false为不裁剪
     * @return I90LoadLocalPhotoPopupWindow 该Window
     */
    public static I90LoadLocalPhotoPopupWindow createLoadLocalPhotoPopupWindow
    (Context context, boolean cutForAvatar, VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult> callBack){
        // Static like the other popup creators, so it needs no getInstance call; cutForAvatar and
        // the callback go straight to the window.
        return new I90LoadLocalPhotoPopupWindow(context,cutForAvatar,callBack);
    }

    /**
     * 底部弹出的日期选择器
     *
     * @param initDate           定位时间
     * @param title              标题
     * @param loadDateDataHandle 回调函数
     * @param context            上下文内容
     * @return 日期选择器
     */
    public static I90DatePopuWindow createDatePopuWindow(Date initDate, String title, Context context, VLAsyncHandler<I90DatePopuWindow> loadDateDataHandle) {
        return new I90DatePopuWindow(initDate, title, loadDateDataHandle, context);
    }

    /**
     * 底部弹出的日期选择器
     *
     * @param datePopupWindowType 类型
     * @param initDate           定位时间
     * @param title              标题
     * @param loadDateDataHandle 回调函数
     * @param context            上下文内容
     * @return 日期选择器
     */
    public static I90DatePopuWindow createDatePopuWindow(I90DatePopuWindow.DateFormatType datePopupWindowType, Date initDate, String title,
                                                         Context context, VLAsyncHandler<I90DatePopuWindow> loadDateDataHandle) {
        return new I90DatePopuWindow(datePopupWindowType, initDate, title, loadDateDataHandle, context);
    }

    /**
     * 创建一个日期范围的时间选择器
     *
     * @param startDate          起始时间
     * @param endDate            结束时间
     * @param loadDateDataHandle 回调函数
     * @param context            上下文内容
     * @return 日期选择器
     */
    public static I90DatePopuWindow createDateRangeWindow(Date startDate, Date endDate, Context context, VLAsyncHandler<I90DatePopuWindow> loadDateDataHandle) {
        // This range variant takes a start and an end date instead of one initial date and a
        // format type.
        return new I90DatePopuWindow(startDate, endDate, loadDateDataHandle, context);
    }

    /**
     * 创建一个选择区域的三级联动选择器,类型为区域
     * @param title 标题
     * @param locationCode 初始时显示区域地址
     * @param loadLocationDataHandle 回调事件
     * @return 弹出的区域选择器
     */
    public static I90LocationPopupWindow createLocationPopupWindow(String title, int locationCode, VLAsyncHandler<I90LocationPopupWindow> loadLocationDataHandle, Context context) {
        // Defaults the selection depth to LocationType.DISTRICT; use the five-argument overload
        // for another level.
        return createLocationPopupWindow(I90LocationPopupWindow.LocationType.DISTRICT, title, locationCode, loadLocationDataHandle, context);
    }

    /**
     * 创建一个选择区域的三级联动选择器
     * @param locationType 区域类型
     * @param title 标题
     * @param locationCode 初始时显示区域地址
     * @param loadLocationDataHandle 回调事件
     * @return 弹出的区域选择器
     */
    public static I90LocationPopupWindow createLocationPopupWindow(I90LocationPopupWindow.LocationType locationType, String title, int locationCode, VLAsyncHandler<I90LocationPopupWindow> loadLocationDataHandle, Context context) {
        return new I90LocationPopupWindow(locationType, title, locationCode, loadLocationDataHandle, context);
    }

    /**
     * 创建学历dialog
     * @param hostActivity 调用者的activity
     * @param resHandler 弹框选中某一项后，回调响应事件
     */
    public CommonDialog createEducationSelectDialog(Context hostActivity, VLResHandler resHandler){
        return createEducationSelectDialog(hostActivity, R.style.I90BaseAlert, "选择学历", resHandler);
    }

    /**
     * 创建学历dialog
     * @param hostActivity 调用者的activity
     * @param title 弹框的标题
     * @param resHandler 弹框选中某一项后，回调响应事件
     */
    public CommonDialog createEducationSelectDialog(Context hostActivity, String title, VLResHandler resHandler) {
        return createEducationSelectDialog(hostActivity, R.style.I90BaseAlert, title, resHandler);
    }

    /**
     * 创建学历dialog
     * @param hostActivity 调用者的activity
     * @param dialogStyle 弹框的style
     * @param title 弹框的标题
     * @param resHandler 弹框选中某一项后，回调响应事件
     */
    public CommonDialog createEducationSelectDialog(Context hostActivity, int dialogStyle, String title, VLResHandler resHandler){
        // Follows the gender pattern without a cache: a new list is built from
        // KEY_ID_EDUCATION_MAP on each call, in its values' iteration order.
        List<CommonDialogType.CommonDialogTypeData> dataList = new ArrayList<>();
        Collection<EducationData> dataValues = EducationData.KEY_ID_EDUCATION_MAP.values();

        for (final EducationData educationData : dataValues) {
            CommonDialogType.CommonDialogTypeData data = new CommonDialogType.CommonDialogTypeData() {
                @Override
                public int getId() {
                    return educationData.getId();
                }

                @Override
                public String getName() {
                    return educationData.getName();
                }

                @Override
                public Object getTag() {
                    return educationData;
                }
            };
            dataList.add(data);
        }

        CommonDialog commonDialog = new CommonDialog(hostActivity, dialogStyle, dataList, title, resHandler);
        return commonDialog;
    }

}
