/*
 * Parental-control settings stored as JSON through Gson: an on/off switch, a list of hidden
 * category names and a list of protected category names.
 */
package app.settings2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class ParentalSettings implements Serializable {

    @SerializedName("pc")
    public boolean pcEnabled = false;

    @SerializedName("hidden_cats")
    public ArrayList<String> hiddenCategories = new ArrayList<>();

    @SerializedName("pc_cats")
    public ArrayList<String> pcCategories = new ArrayList<>();


    /**
     * Null or empty input, or any exception during parsing, gives a new instance with parental
     * control off and both lists empty.
     */
    public static ParentalSettings fromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                Gson jsonMapper = new Gson();
                return jsonMapper.fromJson(json, ParentalSettings.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ParentalSettings();
    }

    public boolean isPcEnabled() {
        return pcEnabled;
    }



    /**
     * Requires a non-empty name and a non-null list, since setSelectedNames or a JSON null can
     * leave pcCategories null; matching uses ArrayList.contains, so it is exact and
     * case-sensitive.
     */
    public boolean isCategoryProtected(String categoryName) {
        return !TextUtils.isEmpty(categoryName) && pcCategories != null && pcCategories.contains(categoryName);
    }

    /**
     * Replaces only pcCategories with the given list; hiddenCategories is left unchanged.
     */
    public void setSelectedNames(ArrayList<String> pcCategories) {
        this.pcCategories = pcCategories;
    }

    public void setPcEnabled(boolean pcEnabled) {
        this.pcEnabled = pcEnabled;
    }

    /**
     * Returns an empty string if serialization throws.
     */
    public String toJson() {
        String json = "";
        try {
            Gson jsonMapper = new Gson();
            json = jsonMapper.toJsonTree(this).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    public ArrayList<String> getSelectedNames() {
        return pcCategories;
    }
}
