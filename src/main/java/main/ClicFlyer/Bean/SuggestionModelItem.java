/*
 * Describes one search suggestion: the input text, two type labels, English and local names and
 * search texts, an image, link and subcategory ids, a creation stamp and an int score. Every value
 * is stored and returned unchanged, with no validation or cross-field checks.
 */
package main.ClicFlyer.Bean;

public class SuggestionModelItem {
    private String id;
    private String inputText;
    /**
     * txtType and type are separate Strings; the class neither relates them nor restricts their
     * values.
     */
    private String txtType;
    private String type;
    /**
     * The NameEn/NameLocal and SearchTextEn/SearchTextLocal pairs are independent; nothing fills
     * one from the other.
     */
    private String NameEn;
    private String NameLocal;
    private String image;
    private String SearchTextEn;
    private String SearchTextLocal;
    /**
     * score is a primitive int, so an item whose score was never set reads as 0, indistinguishable
     * from a real score of 0.
     */
    private int score;
    private String linkId;
    private String subCategoryId;


    /**
     * createdOn is raw text. Any ordering on it is string ordering unless callers parse it, so
     * "10" sorts before "9".
     */
    private String createdOn;

    public String getCreatedOn() {
        return createdOn;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInputText() {
        return inputText;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getNameEn() {
        return NameEn;
    }

    public String getNameLocal() {
        return NameLocal;
    }

    public int getScore() {
        return score;
    }

    public String getSearchTextEn() {
        return SearchTextEn;
    }

    public String getSearchTextLocal() {
        return SearchTextLocal;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getTxtType() {
        return txtType;
    }

    public String getType() {
        return type;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setNameEn(String nameEn) {
        NameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        NameLocal = nameLocal;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSearchTextEn(String searchTextEn) {
        SearchTextEn = searchTextEn;
    }

    public void setSearchTextLocal(String searchTextLocal) {
        SearchTextLocal = searchTextLocal;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setTxtType(String txtType) {
        this.txtType = txtType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
