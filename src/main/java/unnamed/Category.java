/*
 * Holds one grid category in final fields set once by the constructor and read by CategoryAdapter
 * through the getters; the channels text is kept unparsed.
 */
package unnamed;

/** A category of the grid: its name, its icon's URL and its channels as JSON array text. */
public class Category {
	private final String categoryName;
	private final String categoryIcon;
	private final String channels;

	public Category(int id, String type, String categoryName, String categoryUrl, String categoryIcon,
			String channels) {
		this.categoryName = categoryName;
		this.categoryIcon = categoryIcon;
		this.channels = channels;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}

	public String getChannels() {
		return channels;
	}
}
