/*
 * A value holder with no activity or layout. The description can be set but has no getter here.
 * toString shows only the id and the name, for example "CategoryInfo[3, Work]".
 */
package app.note;

import app.activity.container.ActivityContainer;

/**
 * The chosen category, as CategoryView hands it to NoteModule's listeners.
 */
public class CategoryInfo extends ActivityContainer {

	private int categoryId;
	private String categoryName;
	private String categoryDescription;

	public CategoryInfo() {
		super(null, null);
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}

	@Override
	public String toString() {
		return "CategoryInfo[" + categoryId + ", " + categoryName + "]";
	}
}
