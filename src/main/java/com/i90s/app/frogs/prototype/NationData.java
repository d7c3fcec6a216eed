/*
 * Holds the nation table that a JSON reader fills through setNationMap; each entry is a Nation
 * with an id and a name.
 */
package com.i90s.app.frogs.prototype;

import java.util.Map;

/**
 * The nations of assets/nation.json: {"nationMap": {"1": {"id": 1, "name": "汉族"}, ...}}, in file
 * order.
 */
public class NationData {

    /**
     * The keys come from the JSON object's keys and are separate from each Nation's own id field.
     */
    private Map<Integer, Nation> nationMap;

    public Map<Integer, Nation> getNationMap() {
        return nationMap;
    }

    public void setNationMap(Map<Integer, Nation> nationMap) {
        this.nationMap = nationMap;
    }

    public static class Nation {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
