/*
 * Maps a JSON object whose "countryOrAreaGroups" array lists named groups of countries or areas
 * into plain Java objects, with Gson binding each field through its @SerializedName key. The outer
 * class holds only the list. Each CountryOrAreaGroupsBean carries one group's id, name,
 * description, address string and list of country or area strings. Nothing here checks or fills
 * values, so a key missing from the JSON leaves its field null.
 */
package com.cydelor.ime.share.searchkitbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryAttributionZone {

    /**
     * The JSON key comes from the annotation, not the field name, so renaming the field keeps
     * parsing intact but changing the string does not.
     */
    @SerializedName("countryOrAreaGroups")
    private List<CountryOrAreaGroupsBean> countryOrAreaGroups;

    public List<CountryOrAreaGroupsBean> getCountryOrAreaGroups() {
        return countryOrAreaGroups;
    }

    public void setCountryOrAreaGroups(List<CountryOrAreaGroupsBean> countryOrAreaGroups) {
        this.countryOrAreaGroups = countryOrAreaGroups;
    }

    public static class CountryOrAreaGroupsBean {
        @SerializedName("addresses")
        private String addresses;

        @SerializedName("countriesOrAreas")
        private List<String> countriesOrAreas;

        @SerializedName("description")
        private String description;

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getAddresses() {
            return addresses;
        }

        public List<String> getCountriesOrAreas() {
            return countriesOrAreas;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setAddresses(String addresses) {
            this.addresses = addresses;
        }

        public void setCountriesOrAreas(List<String> countriesOrAreas) {
            this.countriesOrAreas = countriesOrAreas;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
