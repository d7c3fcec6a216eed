/*
 * Shows a bottom popup with up to three linked wheels for picking a province, a city and a
 * district from the app's shared geo data, and reports the choice through an async handler. The
 * constructor resolves the preselected location by id according to the LocationType, wires the
 * wheels, then scrolls each wheel to the stored index of that location. Moving the province wheel
 * rebuilds the city wheel and, through it, the district wheel, each reset to its first row, while
 * the mCur* fields track the current selection. On OK the handler receives this instance, so
 * callers read the result through the getSelected* methods.
 */
package com.i90s.app.frogs.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.widget.OnWheelChangedListener;
import com.i90s.app.widget.WheelView;
import com.i90s.app.widget.adapters.ArrayWheelAdapter;
import com.brarario.android.vl.VLAsyncHandler;

public class I90LocationPopupWindow {

	public Context mContext;

	private WheelView mWheelPro;
	private WheelView mWheelCity;
	private WheelView mWheelArea;

	public VLAsyncHandler<I90LocationPopupWindow> mCallBack;

	public CommonCustomPopupWindow mContentPopupWindow;

	public GeoData mGeoData;

	public String mTitle;

	private LocationType mLocationType;

	/**
	 * Current selection, first set from the preselected id and then replaced as the wheels move;
	 * each may stay null when the id is not found in its map and no wheel has moved.
	 */
	public GeoData.CityData mCurCity;
	public GeoData.DistrictData mCurDistrict;
	public GeoData.ProvinceData mCurPro;

	/**
	 * updateCities and updateAreas compare ordinal() values, so the declared order PROVINCE, CITY,
	 * DISTRICT must stay from widest to narrowest.
	 */
	public static enum LocationType {
		PROVINCE,
		CITY,
		DISTRICT,
	}

	public I90LocationPopupWindow(final LocationType locationType, final String title, final int locationId, final VLAsyncHandler<I90LocationPopupWindow> callBack, Context context) {

		// A null type falls back to DISTRICT, the full three-wheel mode.
		mLocationType = locationType == null ? LocationType.DISTRICT : locationType;

		mGeoData = I90FrogsAppliaction.getInstance().getModel(PrototypeModel.class).getGeoData();

		this.mTitle = title;
		this.mCallBack = callBack;
		this.mContext = context;

		// initPopupWindow must run first: it finds the wheels and fills the mCur* fields that
		// initDefaultView reads.
		initPopupWindow(locationId);
		initDefaultView();

	}

	public I90LocationPopupWindow(final String title, final int locationId, final VLAsyncHandler<I90LocationPopupWindow> callBack, Context context) {
		this(LocationType.DISTRICT, title, locationId, callBack, context);
	}

	private void initPopupWindow(final int locationId) {
		// the click listener keeps the callback that was set when the popup was built
		final VLAsyncHandler<I90LocationPopupWindow> callBack = mCallBack;
		mContentPopupWindow = new CommonCustomPopupWindow(mContext, R.layout.group_select_location_popupwindow, R.id.mainMainHomeOrAddress, R.style.PopupAnimation, new ColorDrawable(Integer.MIN_VALUE), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.wheelCancel:
						mContentPopupWindow.dismiss();

						if (callBack != null) {
							callBack.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResCanceled, null);
						}

						break;
					case R.id.wheelOk:
						mContentPopupWindow.dismiss();

						if (callBack != null) {
							mContentPopupWindow.dismiss();
							// The handler gets this instance rather than a value, so callers read
							// getSelectedProvince, getSelectedCity and getSelectedDistrict.
							callBack.handlerSuccess(I90LocationPopupWindow.this);
						}

						break;
					default:
						break;
				}
			}
		});

		// An extra view in the layout is made visible only when Build.BRAND equals this literal.
		if (TextUtils.equals("Meizu", Build.BRAND)) {
			mContentPopupWindow.mMenuView.findViewById(R.id.mineSelectHomeTownOrAddressEmpty).setVisibility(View.VISIBLE);
		}

		final TextView titleTxt = mContentPopupWindow.mMenuView.findViewById(R.id.wheelChoose);
		titleTxt.setText(mTitle);

		mWheelPro = mContentPopupWindow.mMenuView.findViewById(R.id.wheelPro);
		mWheelCity = mContentPopupWindow.mMenuView.findViewById(R.id.wheelCity);
		mWheelArea = mContentPopupWindow.mMenuView.findViewById(R.id.wheelArea);

		// Each mode looks up locationId in a different map: districts, cities or provinces.
		if (LocationType.DISTRICT.equals(mLocationType)) {

			initDistrictMode(locationId);

		} else if (LocationType.CITY.equals(mLocationType)) {

			initCityMode(locationId);

		} else if (LocationType.PROVINCE.equals(mLocationType)) {

			initProvinceMode(locationId);

		}

	}

	private void initDistrictMode(final int locationId) {

		// The district id is walked upward to its city and province; an unknown id leaves all
		// three null, so every wheel starts at index 0.
		GeoData.DistrictData districtData = mGeoData.getDistrictIdMap().get(locationId);
		mCurDistrict = districtData;
		if (districtData != null) {
			mCurCity = districtData.getCity();
			if (mCurCity != null) {
				mCurPro = mCurCity.getProvince();
			}
		}

		mWheelPro.addChangingListener(onHomeOrAddressWheelChangedListener);
		mWheelCity.addChangingListener(onHomeOrAddressWheelChangedListener);
		mWheelArea.addChangingListener(onHomeOrAddressWheelChangedListener);

		mWheelPro.setVisibleItems(5);
		mWheelCity.setVisibleItems(5);
		mWheelArea.setVisibleItems(5);

		// Only the province wheel gets an adapter here; the city and district wheels are filled by
		// updateCities and updateAreas when the province wheel changes.
		final ArrayWheelAdapter<GeoData.ProvinceData> arrayWheelAdapter = new ArrayWheelAdapter<GeoData.ProvinceData>(mContext, mGeoData.getProvinceList().toArray(new GeoData.ProvinceData[0]));
		mWheelPro.setViewAdapter(arrayWheelAdapter);

	}

	private void initCityMode(final int locationId) {

		GeoData.CityData curCity = mGeoData.getCityIdMap().get(locationId);

		// An unknown city id leaves mCurCity and mCurPro untouched.
		if (curCity != null) {
			mCurCity = curCity;
			mCurPro = curCity.getProvince();
		}

		mWheelArea.setVisibility(View.GONE);
		mWheelPro.addChangingListener(onHomeOrAddressWheelChangedListener);
		mWheelCity.addChangingListener(onHomeOrAddressWheelChangedListener);

		mWheelPro.setVisibleItems(5);
		mWheelCity.setVisibleItems(5);

		final ArrayWheelAdapter<GeoData.ProvinceData> arrayWheelAdapter = new ArrayWheelAdapter<GeoData.ProvinceData>(mContext, mGeoData.getProvinceList().toArray(new GeoData.ProvinceData[0]));
		mWheelPro.setViewAdapter(arrayWheelAdapter);

	}

	private void initProvinceMode(final int locationId) {

		mCurPro = mGeoData.getProvinceIdMap().get(locationId);

		mWheelCity.setVisibility(View.GONE);
		mWheelArea.setVisibility(View.GONE);

		mWheelPro.addChangingListener(onHomeOrAddressWheelChangedListener);

		mWheelPro.setVisibleItems(5);

		final ArrayWheelAdapter<GeoData.ProvinceData> arrayWheelAdapter = new ArrayWheelAdapter<GeoData.ProvinceData>(mContext, mGeoData.getProvinceList().toArray(new GeoData.ProvinceData[0]));
		mWheelPro.setViewAdapter(arrayWheelAdapter);

	}

	public static final int INIT_ITEM_SIZE = 5;

	private void initDefaultView() {

		// Each wheel starts at the stored index of its preselected entry, or 0 when none was
		// resolved; a city with index 3, for example, puts the city wheel on its fourth row.
		// Hidden wheels are still set.
		int curAreaIndex = mCurDistrict != null ? mCurDistrict.getIndex() : 0;
		int curCityIndex = mCurCity != null ? mCurCity.getIndex() : 0;
		int curProIndex = mCurPro != null ? mCurPro.getIndex() : 0;

		mWheelPro.setCurrentItem(curProIndex);
		mWheelCity.setCurrentItem(curCityIndex);
		mWheelArea.setCurrentItem(curAreaIndex);
	}

	private void updateCities() {

		int pCurrent = this.mWheelPro.getCurrentItem();
		// The province at the wheel's position becomes current in every mode.
		GeoData.ProvinceData selectedProvince = mGeoData.getProvinceList().get(pCurrent);
		this.mCurPro = selectedProvince;
		// Only CITY and DISTRICT modes go on, since their ordinals exceed that of PROVINCE.
		if (selectedProvince != null && mLocationType.ordinal() > LocationType.PROVINCE.ordinal()) {

			ArrayWheelAdapter<GeoData.CityData> cities = new ArrayWheelAdapter<GeoData.CityData>(mContext, selectedProvince.getCityList().toArray(new GeoData.CityData[0]));
			mWheelCity.setViewAdapter(cities);
			// A new province resets the city wheel to its first row and makes that city current,
			// then refreshes the districts from it.
			mWheelCity.setCurrentItem(0);

			if (selectedProvince.getCityList() != null && !selectedProvince.getCityList().isEmpty()) {
				mCurCity = selectedProvince.getCityList().get(0);
			}

			updateAreas();

		}

	}

	private void updateAreas() {

		int cCurrent = this.mWheelCity.getCurrentItem();
		// The city is found by wheel position inside mCurPro's list, so mCurPro must already hold
		// the province the city wheel was built from.
		GeoData.CityData selectedCity = mCurPro.getCityList().get(cCurrent);
		mCurCity = selectedCity;
		// The district wheel is rebuilt only in DISTRICT mode; in CITY mode only mCurCity changes.
		if (selectedCity != null && mLocationType.ordinal() > LocationType.CITY.ordinal()) {

			ArrayWheelAdapter<GeoData.DistrictData> areasAdatpter = new ArrayWheelAdapter<GeoData.DistrictData>(mContext, selectedCity.getDistrictList().toArray(new GeoData.DistrictData[0]));
			this.mWheelArea.setViewAdapter(areasAdatpter);
			this.mWheelArea.setCurrentItem(0);

			if (selectedCity.getDistrictList() != null && !selectedCity.getDistrictList().isEmpty()) {
				mCurDistrict = selectedCity.getDistrictList().get(0);
			}

		}

	}

	private OnWheelChangedListener onHomeOrAddressWheelChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			// Dispatches on the wheel's id, so one listener serves all three wheels.
			switch (wheel.getId()) {
				case R.id.wheelPro:

					updateCities();

					break;
				case R.id.wheelCity:

					updateAreas();

					break;
				case R.id.wheelArea:

					// The district wheel only picks mCurDistrict by newValue from mCurCity's list;
					// it rebuilds nothing.
					if (mCurCity.getDistrictList() != null && !mCurCity.getDistrictList().isEmpty()) {
						mCurDistrict = mCurCity.getDistrictList().get(newValue);
					}

					break;
				default:
					break;
			}

		}

	};

	public GeoData.ProvinceData getProvinceData(final int proId) {

		// Returns null when the geo data or its province map is absent, or when the id is not in
		// the map.
		return mGeoData != null && mGeoData.getProvinceIdMap() != null ? mGeoData.getProvinceIdMap().get(proId) : null;

	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mContentPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void show(View parent) {
		// Shows at the bottom center of the parent's window with no offset.
		this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public GeoData.CityData getSelectedCity() {
		return mCurCity;
	}

	public GeoData.ProvinceData getSelectedProvince() {
		return mCurPro;
	}

	public GeoData.DistrictData getSelectedDistrict() {
		return mCurDistrict;
	}

	public PopupWindow getPopupWindow() {
		return mContentPopupWindow;
	}

}
