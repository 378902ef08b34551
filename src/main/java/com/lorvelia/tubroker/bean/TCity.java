/*
 * City record with a row id, city and province names, an index string and a numeric city id, each
 * with plain accessors. Equality and hashing both use the name, province, index and city id and
 * leave out the row id, so two cities stored under different row ids still compare equal and hash
 * alike.
 */
package com.lorvelia.tubroker.bean;

public class TCity {

    private long _id;
    private String cityName;
    private String provinceName;
    private String index;
    private int cityId;

    public TCity(long _id, String cityName, String provinceName, String index,
                 int cityId) {
        this._id = _id;
        this.cityName = cityName;
        this.provinceName = provinceName;
        this.index = index;
        this.cityId = cityId;
    }

    public TCity() {
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * An instance of a subclass never equals a TCity, because the classes must match exactly;
     * strings compare null-safely, so two null indexes match, while a null name against a set one
     * does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (o instanceof TCity) {
            TCity c = (TCity) o;
            if (cityId != c.cityId) return false;
            if (cityName != null ? !cityName.equals(c.cityName) : c.cityName != null) return false;
            if (provinceName != null ? !provinceName.equals(c.provinceName) : c.provinceName != null)
                return false;
            return index != null ? index.equals(c.index) : c.index == null;
        } else {
            throw new IllegalStateException("o must be TCity's instance!");
        }
    }

    /**
     * Folds the four compared fields with the multiplier 31, using 0 for a null string; for
     * example, all strings null with cityId 7 gives 0, 0, 0 and then 7.
     */
    @Override
    public int hashCode() {
        int result = cityName != null ? cityName.hashCode() : 0;
        result = 31 * result + (provinceName != null ? provinceName.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + cityId;
        return result;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
