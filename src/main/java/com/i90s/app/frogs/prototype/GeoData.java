/*
 * A plain holder filled through its setters, with one nested Place subclass for each of the three
 * levels. The JSON supplies only the nested province lists. The flat lists, the lookups, the
 * parent links and the indexes are set on the objects later.
 */
package com.i90s.app.frogs.prototype;

import java.util.List;
import java.util.Map;

/**
 * Provinces, their cities and the cities' districts, read from assets/city.json:
 * {"provinceList": [{"id", "name", "cityList": [{"id", "name", "districtList": [{"id", "name"}]}]}]}.
 * PrototypeModel then links each child to its parent, numbers them and fills the lookups.
 */
public class GeoData {

    private List<ProvinceData> provinceList;
    private List<CityData> cityList;
    private List<DistrictData> districtList;
    /**
     * Lookups keyed by each place's id from the JSON; the name maps below are keyed by place name
     * instead.
     */
    private Map<Integer, ProvinceData> provinceIdMap;
    private Map<Integer, CityData> cityIdMap;
    private Map<Integer, DistrictData> districtIdMap;
    private Map<String, ProvinceData> provinceNameMap;
    private Map<String, CityData> cityNameMap;
    private Map<String, DistrictData> districtNameMap;

    public List<ProvinceData> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceData> provinceList) {
        this.provinceList = provinceList;
    }

    public void setCityList(List<CityData> cityList) {
        this.cityList = cityList;
    }

    public void setDistrictList(List<DistrictData> districtList) {
        this.districtList = districtList;
    }

    public Map<Integer, ProvinceData> getProvinceIdMap() {
        return provinceIdMap;
    }

    public void setProvinceIdMap(Map<Integer, ProvinceData> provinceIdMap) {
        this.provinceIdMap = provinceIdMap;
    }

    public Map<Integer, CityData> getCityIdMap() {
        return cityIdMap;
    }

    public void setCityIdMap(Map<Integer, CityData> cityIdMap) {
        this.cityIdMap = cityIdMap;
    }

    public Map<Integer, DistrictData> getDistrictIdMap() {
        return districtIdMap;
    }

    public void setDistrictIdMap(Map<Integer, DistrictData> districtIdMap) {
        this.districtIdMap = districtIdMap;
    }

    public void setProvinceNameMap(Map<String, ProvinceData> provinceNameMap) {
        this.provinceNameMap = provinceNameMap;
    }

    public void setCityNameMap(Map<String, CityData> cityNameMap) {
        this.cityNameMap = cityNameMap;
    }

    public void setDistrictNameMap(Map<String, DistrictData> districtNameMap) {
        this.districtNameMap = districtNameMap;
    }

    /**
     * Id and name of one place, and its 0-based position in its parent's list. Its text (on the
     * location wheels) is its name.
     */
    abstract static class Place {

        /**
         * Boxed, so a place whose JSON lacks an id keeps null here.
         */
        private Integer id;
        private String name;
        /**
         * Position in the parent's list; 0 until set.
         */
        private int index;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * The wheels show this text, and a place with a null name returns null here.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    public static class ProvinceData extends Place {

        /**
         * The province's cities in JSON order; once linked, each CityData points back here through
         * its province field.
         */
        private List<CityData> cityList;

        public List<CityData> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityData> cityList) {
            this.cityList = cityList;
        }
    }

    public static class CityData extends Place {

        private List<DistrictData> districtList;
        /**
         * Back-link to the parent province; it stays null until set, because the JSON nests only
         * downward.
         */
        private ProvinceData province;

        public List<DistrictData> getDistrictList() {
            return districtList;
        }

        public void setDistrictList(List<DistrictData> districtList) {
            this.districtList = districtList;
        }

        public ProvinceData getProvince() {
            return province;
        }

        public void setProvince(ProvinceData province) {
            this.province = province;
        }
    }

    public static class DistrictData extends Place {

        /**
         * Back-link to the parent city; like CityData.province, it stays null until set.
         */
        private CityData city;

        public CityData getCity() {
            return city;
        }

        public void setCity(CityData city) {
            this.city = city;
        }
    }
}
