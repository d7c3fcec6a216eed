/*
 * Model that loads geographic and nation data from the JSON assets and exposes them through
 * getters. onCreate installs the JSON loader, so onCreate must run before loadAsync. loadAsync
 * schedules innerLoad as a VLBlock. innerLoad reads city.json and nation.json, then resetGeoData
 * adds lookup maps and parent links to the geo data. Only after that are the fields published and
 * the success flag set.
 */
package com.i90s.app.frogs.prototype;

import android.content.Context;

import com.i90s.app.frogs.I90Model;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLScheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrototypeModel extends I90Model {

    private PrototypeLoader mPrototypeLoader;
    private GeoData mGeoData;
    private NationData mNationData;
    /**
     * Becomes true once innerLoad finishes, even when the loader returned null for either asset.
     */
    private boolean mDataLoadSuc = false;

    @Override
    protected void onCreate() {
        super.onCreate();
        mPrototypeLoader = JsonPrototypeLoader.getInstance();
    }

    public boolean isDataLoadSuc() {
        return mDataLoadSuc;
    }

    public GeoData getGeoData() {
        return mGeoData;
    }

    public NationData getNationData() {
        return mNationData;
    }

    public void loadAsync(final Context context, final VLAsyncHandler<Object> handler) {
        VLDebug.Assert(handler != null);
        // Once a load has completed, nothing is scheduled and the handler is not called at all.
        if (!mDataLoadSuc) {
            VLScheduler.instance.schedule(0, 6, new VLBlock() {
                @Override
                protected void process(boolean canceled) {
                    innerLoad(context);
                    if (handler != null) {
                        handler.handlerSuccess();
                    }
                }
            });
        }
    }

    private void innerLoad(Context context) {
        GeoData geoData = mPrototypeLoader.load(context, "city.json", GeoData.class);
        NationData nationData = mPrototypeLoader.load(context, "nation.json", NationData.class);
        // Indexing happens before the assignment, so mGeoData only ever receives data whose maps
        // and parent links are already filled.
        resetGeoData(geoData);
        mGeoData = geoData;
        mNationData = nationData;
        mDataLoadSuc = true;
    }

    private void resetGeoData(GeoData geoData) {
        if (geoData != null) {
            List<GeoData.CityData> cityList = new ArrayList<>();
            List<GeoData.DistrictData> districtList = new ArrayList<>();

            Map<Integer, GeoData.ProvinceData> provinceIdMap = new LinkedHashMap<>();
            Map<Integer, GeoData.CityData> cityIdMap = new LinkedHashMap<>();
            Map<Integer, GeoData.DistrictData> districtIdMap = new LinkedHashMap<>();

            Map<String, GeoData.ProvinceData> provinceNameMap = new LinkedHashMap<>();
            Map<String, GeoData.CityData> cityNameMap = new LinkedHashMap<>();
            Map<String, GeoData.DistrictData> districtNameMap = new LinkedHashMap<>();

            // Each index is the position within the parent's list, so the second city of any
            // province gets index 1.
            for (int i = 0; i < geoData.getProvinceList().size(); i++) {
                GeoData.ProvinceData provinceData = geoData.getProvinceList().get(i);
                provinceData.setIndex(i);

                // 1级索引
                provinceIdMap.put(provinceData.getId(), provinceData);
                // Names are keys here, so when two provinces share a name, the one later in the
                // list replaces the earlier one. The same holds for the id maps and for cities and
                // districts at every level.
                provinceNameMap.put(provinceData.getName(), provinceData);

                for (int j = 0; j < provinceData.getCityList().size(); j++) {
                    GeoData.CityData cityData = provinceData.getCityList().get(j);
                    cityData.setIndex(j);

                    // 2级索引
                    cityIdMap.put(cityData.getId(), cityData);
                    cityNameMap.put(cityData.getName(), cityData);
                    // The flat list keeps traversal order: all cities of the first province, then
                    // those of the second, and so on.
                    cityList.add(cityData);

                    // The back-link lets code that holds only a city reach its province without
                    // searching.
                    cityData.setProvince(provinceData);

                    for (int k = 0; k < cityData.getDistrictList().size(); k++) {
                        GeoData.DistrictData districtData = cityData.getDistrictList().get(k);
                        districtData.setIndex(k);

                        // 3级索引
                        districtIdMap.put(districtData.getId(), districtData);
                        districtNameMap.put(districtData.getName(), districtData);
                        districtList.add(districtData);

                        districtData.setCity(cityData);
                    }
                }
            }

            // These setters replace whatever maps and flat lists geoData held before indexing.
            geoData.setProvinceIdMap(provinceIdMap);
            geoData.setProvinceNameMap(provinceNameMap);
            geoData.setCityIdMap(cityIdMap);
            geoData.setCityNameMap(cityNameMap);
            geoData.setDistrictIdMap(districtIdMap);
            geoData.setDistrictNameMap(districtNameMap);
            geoData.setCityList(cityList);
            geoData.setDistrictList(districtList);
        }
    }
}
