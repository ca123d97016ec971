/*
 * Groups suggestion items under one name. The list is null until setSuggestionModelItems is
 * called, and the getter hands back that same stored list.
 */
package main.ClicFlyer.Bean;

import java.util.List;

public class SuggestionModel {


    private String name;
    private List<SuggestionModelItem> suggestionModelItems;

    public String getName() {
        return name;
    }

    public List<SuggestionModelItem> getSuggestionModelItems() {
        return suggestionModelItems;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuggestionModelItems(List<SuggestionModelItem> suggestionModelItems) {
        this.suggestionModelItems = suggestionModelItems;
    }
}
